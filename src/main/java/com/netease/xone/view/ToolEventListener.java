/*
 * Handles the network replies for ToolsView. A tool-list reply rebuilds the enabled and disabled
 * lists, finishes the removals and additions queued under its request id, sets the group titles
 * and load-more, and refreshes both adapters. Errors are matched by request id to a toast, a
 * re-enabled load-more, or the empty-state views. Loopbacks of type 14 or 15 redraw from the
 * cached VOs, type 16 requests page 1 again, and a banner reply adds the contest entry to the
 * enabled tools. A reply's purpose is known only by comparing its code with the request ids stored
 * on the host.
 */
package com.netease.xone.view;

import android.view.View;
import android.widget.TextView;

import com.netease.framework.ui.DialogUtil;
import com.netease.framework.ui.ToastHelper;
import common.CommonUtil;
import com.netease.xone.activity.ActivityX1Base;
import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.fragment.ContestFragment;
import com.netease.xone.hearthstone.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import db.store.ToolDataStore;
import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.BannerVO;
import protocol.meta.LoopBack;
import protocol.meta.ToolVO;
import protocol.meta.User;

class ToolEventListener extends ProtocolCallback {
	final ToolsView host;

	ToolEventListener(ToolsView host) {
		this.host = host;
	}

	@Override
	public void onBannerError(int code, int state, String message) {

	}

	@Override
	public void onGetUser(int code, User user) {
		host.onUserLoaded();
	}

	@Override
	public void onSyncError(int code, int state, String message) {

	}

	@Override
	public void onToolListError(int code, int error, String errorMessage) {
		((ActivityX1Base) host.getActivity()).dismissLoading();
		// Queued removals and additions are keyed by the request id that carries them. An error on
		// one of them only shows a toast, and the entry stays queued.
		for (Map.Entry<Integer, String> entry : ToolsView.pendingRemovals.entrySet()) {
			if (entry.getKey().intValue() == code) {
				ToastHelper.show(host.getActivity(), errorMessage);
				return;
			}
		}
		if (ToolsView.pendingAdditions.containsKey(code)) {
			ToastHelper.show(host.getActivity(), errorMessage);
			return;
		}

		// A failed further page turns load-more back on so the user can try again.
		if (host.loadMoreRequestId == code) {
			ToastHelper.show(host.getActivity(), errorMessage);
			host.listView.setLoadMoreEnabled(true);
			return;
		}

		if (host.firstPageRequestId == code) {
			// Error 8193 shows the hint view with the same title text used for the disabled group,
			// plus the no-network message and a retry link. Any other error shows the loading text
			// and hides the retry link.
			if (error == 8193) {
				host.loadingView.setVisibility(View.VISIBLE);
				host.hintView.setVisibility(View.VISIBLE);
				((TextView) host.hintView.getChildAt(0)).setText("\u672a\u542f\u7528\u5de5\u5177");
				TextView loadingTextView = (TextView)host.loadingView.findViewById(R.id.loading_text);
				loadingTextView.setText(R.string.error_no_network);
				loadingTextView.setVisibility(View.VISIBLE);

				TextView retryTextView = (TextView)host.loadingView.findViewById(R.id.loading_text2);
				retryTextView.setVisibility(View.VISIBLE);
				retryTextView.setOnClickListener(new RetryClickListener(this));
			} else {
				host.loadingView.setVisibility(View.VISIBLE);
				((TextView)host.loadingView.findViewById(R.id.loading_text)).setVisibility(View.VISIBLE);
				((TextView)host.loadingView.findViewById(R.id.loading_text2)).setVisibility(View.GONE);
			}
			host.listView.setLoadMoreEnabled(true);
		}
	}

	@Override
	public void onGetUserError(int code, int state, String message) {

	}

	@Override
	public void onToolList(int code, final ArrayList<ToolVO> tools,
			ArrayList<ToolVO> pager, int resultCode) {
		// Result -61408 shows a toast and processing goes on. The removal and addition loops below
		// return early on the same result.
		switch (resultCode) {
		case -61408:
			ToastHelper.show(host.getActivity(), R.string.network_error_common);
			break;

		default:
			break;
		}
		host.loadingView.setVisibility(View.INVISIBLE);
		host.hintView.setVisibility(View.INVISIBLE);

		// a further page of disabled tools: append only
		if (host.page != 1 && host.loadMoreRequestId == code) {
			host.pageVos.addAll(pager);
			host.disabledTools.addAll(ToolEntry.fromVos(pager));
			host.listAdapter.notifyDataSetChanged();
			host.showTools(new ArrayList<ToolEntry>(host.myTools), new ArrayList<ToolEntry>(host.disabledTools));

			// More is offered only after a full page: 10 items on page 1 and 25 on later pages.
			// For example, 25 items on page 3 keeps load-more on, while 12 turns it off.
			int size = pager.size();
			if(host.page == 1 && size == 10){
				host.listView.setLoadMoreEnabled(true);
			}else if(host.page != 1 && size == 25){
				host.listView.setLoadMoreEnabled(true);
			}else{	
				host.listView.setLoadMoreEnabled(false);
			}

			return;
		}

		// The whole reply is cached so that loopbacks 14 and 15 can rebuild the lists without a
		// new request.
		host.toolVos = tools;
		host.pageVos = pager;

		// finish the pending removals that this request answered
		Iterator<Map.Entry<Integer, String>> iter = ToolsView.pendingRemovals
		.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, String> entry = iter.next();
			if (entry.getKey() == code) {
				// On a network-error result the matching removal stays queued, and the method
				// returns before the lists are rebuilt, so the previous lists stay on screen.
				if (resultCode == -61408) {
					if (host.getActivity() != null) {
						((ActivityX1Base) host.getActivity()).dismissLoading();
					}
					return;

				} else {
					// The file is deleted only when isFileReferenced is false, and before the store
					// entry goes.
					ToolEntry toolEntry = ToolDataStore.getEntry(entry.getValue());
					if (toolEntry.path != null	&& !ToolDataStore.isFileReferenced(toolEntry)) {
						CommonUtil.deletePath(toolEntry.path);
					}

					ToolDataStore.deleteTool(entry.getValue());
					// The page goes back to 1, so the load-more check below expects a first-page
					// size of 10.
					host.page = 1;

					iter.remove();
				}
			}
		}
		
		// finish the pending additions that this request answered
		iter = ToolsView.pendingAdditions.entrySet()
		.iterator();
		while (iter.hasNext()) {
			Map.Entry<Integer, String> entry = iter.next();
			if (entry.getKey() == code) {
				if (resultCode == -61408) {
					if (host.getActivity() != null) {
						((ActivityX1Base) host.getActivity()).dismissLoading();
					}
					return;

				} else {
					ToolDataStore.enableTool(entry.getValue());
					// Tools of toolType 2 are enabled but not installed.
					if(ToolDataStore.getEntry(entry.getValue()).info.toolType != 2){
						ToolDataStore.installTool(entry.getValue());
					}					
					host.page = 1;
					iter.remove();
				}
			}
		}

		// Both lists are cleared first, so after showTools they hold only what this response
		// gives.
		host.myTools.clear();
		host.disabledTools.clear();

		host.showTools(ToolEntry.fromVos(tools),
				ToolEntry.fromVos(pager));

		// The refresh view is disabled only when there are no enabled tools and keepEnabled is
		// false.
		if (host.myTools.size() == 0 && !host.keepEnabled) {
			if( host.refreshView != null){
				host.refreshView.setEnabled(false);
			}
		} else {
			if( host.refreshView != null){
				host.refreshView.setEnabled(true);
			}
		}

		// When both lists have items, title 0 is the enabled group and title 1 the disabled group.
		// When only one list has items, it becomes group 0. ToolExpandableAdapter picks a group's
		// list from the number of titles.
		host.groupTitles.clear();
		if (host.myTools.size() > 0) {
			host.groupTitles.append(0, "\u6211\u7684\u5de5\u5177");
			
			if (host.disabledTools.size() > 0) {
				host.groupTitles.append(1, "\u672a\u542f\u7528\u5de5\u5177");
			} 
		
		} else {
			if (host.disabledTools.size() > 0) {
				host.groupTitles.append(0, "\u672a\u542f\u7528\u5de5\u5177");
			}
		}
		
		// Same load-more rule as in the append branch, here applied to the page after any reset to
		// 1.
		int size = pager.size();
		if(host.page == 1 && size == 10){
			host.listView.setLoadMoreEnabled(true);
		}else if(host.page != 1 && size == 25){
			host.listView.setLoadMoreEnabled(true);
		}else{	
			host.listView.setLoadMoreEnabled(false);
		}
		
		host.listAdapter.notifyDataSetChanged();
		host.expandableAdapter.notifyDataSetChanged();
		// Each group is collapsed and then expanded, so every group is open after the data change.
		for (int i = 0; i < host.groupTitles.size(); ++i) {
			host.listView.getRefreshableView().collapseGroup(i);
			host.listView.getRefreshableView().expandGroup(i);
		}

		if (host.getActivity() != null) {
			((ActivityX1Base) host.getActivity()).dismissLoading();
		}

		// a newer version of a tool that is still downloading: offer to switch to it
		for (ToolEntry tool : host.myTools) {
			// newTool is the stored entry with the listed tool's id, and its version and state are
			// compared with the listed tool's.
			ToolEntry newTool = ToolDataStore.getEntry(tool.id);

			if (newTool.id.equals(tool.id)) {
				if (tool.info.toolType == 2) {
					// The switch is offered only when the listed version sorts after the stored
					// one, the stored entry is in state 101 and the links differ.
					if (tool.version.compareTo(newTool.version) > 0) {
						if (newTool.state == ToolDataStore.STATE_DOWNLOADING) {
							if (!tool.info.linkUrl.equals(newTool.info.linkUrl)) {
								// The dialog listener receives the stored entry as its tool and
								// the listed entry as its older tool.
								DialogUtil.showDialog(host.getActivity(),
								0, R.string.tip, R.string.tool_downloading_old_err,
								0, R.string.sure, new ToolDownloadDialogListener(this, newTool, tool));

							} else {
								continue;
							}
						}
					}
				}
			}
		}
	}


	@Override
	public void onBanner(int code, BannerVO banner) {
		// Only a non-null banner answering the host's banner request counts. The contest entry's
		// info is rebuilt each time, the action URL is stored statically on ContestFragment, and
		// the contains check adds the entry to myTools only once.
		if (host.bannerRequestId == code && banner != null) {
			host.contestEntry.info = new ToolVO();
			host.contestEntry.info.name = "\u7ade\u731c";
			host.contestEntry.info.digest = "\u73a9\u7ade\u731c\uff0c\u8d62\u5927\u5956\uff0c\u73a9\u7684\u5c31\u662f\u5fc3\u8df3";
			host.contestEntry.info.toolCode = 1;
			ContestFragment.actionUrl = banner.getActionUrl();

			if (!host.myTools.contains(host.contestEntry))
				host.myTools.add(host.contestEntry);
			host.listAdapter.notifyDataSetChanged();
			host.showTools(new ArrayList<ToolEntry>(host.myTools), new ArrayList<ToolEntry>(host.disabledTools));
		}
	}

	@Override
	public void onLoopBack(int requestId, Object object) {
		if (object != null && object instanceof LoopBack) {
			LoopBack back = (LoopBack) object;
			// Types 14 and 15 rebuild both lists from the cached VOs, and 15 also scrolls to the
			// top. The adapters are null-checked here but not in onToolList.
			if (back.mType == 14 || back.mType == 15) {
				host.myTools.clear();
				host.disabledTools.clear();
				host.showTools(ToolEntry.fromVos(host.toolVos),
						ToolEntry.fromVos(host.pageVos));

				if (host.myTools.size() == 0 && !host.keepEnabled) {
					if( host.refreshView != null){
						host.refreshView.setEnabled(false);
					}
				} else {
					if( host.refreshView != null){
						host.refreshView.setEnabled(true);
					}
				}

				if (back.mType == 15) {
					host.listView.getRefreshableView().smoothScrollToPosition(0);		
				}

				if (host.listAdapter != null)
					host.listAdapter.notifyDataSetChanged();

				if (host.expandableAdapter != null)
					host.expandableAdapter.notifyDataSetChanged();

			} else if (back.mType == 16) {
				host.page = 1;
				// The new id is stored as firstPageRequestId, so its reply and its errors take the
				// first-page branches.
				host.firstPageRequestId = NetworkManager.getInstance().requestTools("", null, true, host.page, host.pageSize);		
			}
		}
	}
}
