/*
 * Decides what a tap on one tool cell does, from the entry's state, login need, version limit,
 * pending update and network, toolType and toolCode. Most paths end in ToolsFragment.handleTool, a
 * launched activity, or a dialog whose listener (UpdatePromptListener, DownloadPromptListener)
 * holds this object and calls back into the same adapter and entry.
 */
package com.netease.xone.fragment;

import android.text.TextUtils;
import android.view.View;

import com.netease.framework.ui.DialogHelper;
import com.netease.xone.activity.ActivityDiyCard;
import com.netease.xone.activity.ActivityGuess;
import com.netease.xone.activity.ActivityToolNews;
import com.netease.xone.activity.ActivityToolSectionIndex;
import com.netease.xone.app.XoneApp;
import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.ToolPackageManager;

import db.store.ToolDataStore;
import util.DeviceInfo;

/**
 * Click handler for a tool cell. The checks run in a fixed order, and the first one that applies
 * returns.
 */
class ToolGridClickListener implements View.OnClickListener {
	/**
	 * Built per cell; adapter gives access to the hosting ToolsFragment and item is the tapped
	 * tool.
	 */
	ToolGridClickListener(ToolGridAdapter gridAdapter, ToolEntry entry) {
		this.adapter = gridAdapter;
		this.item = entry;
	}

	@Override
	public void onClick(View view) {
		// Cancelling needs the current link to cancel first, then the update link if there is one.
		// Only when every attempted cancel returns true is the download reset and the pager
		// refreshed; otherwise the tap does nothing.
		if (item.state == ToolDataStore.STATE_DOWNLOADING) {
			// && stops at the first false, so a failed cancel of the current link leaves the
			// update link's download untouched.
			if (ToolPackageManager.getInstance()
					.cancelPackage(item.info.linkUrl,
							item.id)
					&& (item.update == null || ToolPackageManager
							.getInstance()
							.cancelPackage(
									item.update.linkUrl,
									item.id))) {
				ToolDataStore
						.resetDownload(item.id);
				// Refreshed so the cell redraws with the reset state.
				adapter.fragment.gridPager.refresh();
			}
			return;
		}
		// State 103 opens the tool directly, skipping the login and version checks below.
		if (item.state == ToolDataStore.STATE_STOPPED) {
			ToolsFragment.handleTool(
					adapter.fragment, item);
			return;
		}
		// A tool with loginType 1 needs a login. If ensureLoggedIn returns false, the tap is
		// dropped.
		if (item.info.loginType == 1
				&& !XoneApp
						.getInstance().ensureLoggedIn(adapter.fragment.getActivity()))
			return;

		// Compared as plain strings, character by character: lowestVersion "2.0" against
		// versionName "1.5" gives a positive result, so the too-old dialog shows and nothing
		// opens.
		if (item.info.lowestVersion.compareTo(adapter.fragment.versionName) > 0) {
			DialogHelper.showMessageDialog(adapter.fragment
					.getActivity(), adapter.fragment.getString(R.string.tip), adapter.fragment.getString(R.string.tool_version_to_low), 0, "\u786E\u5B9A");
			return;
		}
		// With an update and a network, toolType 2 asks whether to update or keep the old version.
		// Any other toolType returns here without doing anything.
		if (item.update != null
				&& DeviceInfo.isNetworkAvailable(adapter.fragment.getActivity())) {
			// UpdatePromptListener receives the button tap and with it the choice between the old
			// version and the update.
			if (item.info.toolType == 2)
				DialogHelper.showDialog(
						adapter.fragment.getActivity(),
						0,
						adapter.fragment
								.getResources()
								.getString(
										R.string.tool_update_tip_title),
						adapter.fragment
								.getResources()
								.getString(
										R.string.tool_update_tip,
										new Object[] {
												item.info.name,
												DeviceInfo
														.formatSize(
                                                                item.info.size,
																1,
																2) }),
						-1,
						R.string.tool_x2_use_old,
						R.string.tool_update,
						new UpdatePromptListener(this));
			return;
		}
		// With an update but no network, the installed version opens.
		if (item.update != null
				&& !DeviceInfo.isNetworkAvailable(adapter.fragment.getActivity())) {
			// The installed package is used as is; item.update is left pending.
			ToolsFragment.handleTool(
					adapter.fragment, item);
			return;
		}
		// toolType 2 with no path prompts for a download. Once a file path exists, it falls
		// through to handleTool.
		if (item.info.toolType == 2) {
			if (TextUtils
					.isEmpty(item.path)) {
				// The size shown comes from DeviceInfo.formatSize with the tool's size;
				// DownloadPromptListener calls handleTool on the dialog's download button.
				DialogHelper.showDialog(
						adapter.fragment.getActivity(),
						0,
						adapter.fragment
								.getResources()
								.getString(
										R.string.tool_download_tip_title),
						adapter.fragment
								.getResources()
								.getString(
										R.string.tool_download_tip,
										new Object[] {
												item.info.name,
												DeviceInfo.formatSize(
                                                        item.info.size,
														1,
														2) }),
						-1,
						R.string.cancel,
						R.string.tool_download,
						new DownloadPromptListener(this));
				return;
			}
		} else if (item.info.toolType == 1) {
			// toolType 1 codes route to their own activities. Code 1 also needs a login and passes
			// refId only when it is non-empty. Unmatched codes fall through to handleTool.
			if (item.info.toolCode == 1) {
				// When ensureLoggedIn opens the login instead, nothing is launched and the tap
				// ends here.
				if (XoneApp
						.getInstance().ensureLoggedIn(adapter.fragment.getActivity())) {
					if (!TextUtils
							.isEmpty(item.info.refId)) {
						ActivityGuess.launchWithId(
                                adapter.fragment
                                .getActivity(), item.info.refId);
						return;
					}
					ActivityGuess.launch(
                            adapter.fragment
                            .getActivity());
				}
				return;
			} else if (item.info.toolCode == 3) {
				// refId is passed as given, even when empty.
				ActivityToolNews
						.launch(
                                adapter.fragment
                                .getActivity(),
								item.info.refId);
				return;
			} else if (item.info.toolCode == 4) {
				ActivityDiyCard
						.launch(adapter.fragment
								.getActivity());
				return;
			} else if (item.info.toolCode == 5) {
				// Codes 5 and 6 open the same section index, told apart only by the number passed
				// as the last argument.
				ActivityToolSectionIndex.launch(
						adapter.fragment.getActivity(),
						item.info.refId, 5);
				return;
			} else if (item.info.toolCode == 6) {
				ActivityToolSectionIndex.launch(
						adapter.fragment.getActivity(),
						item.info.refId, 6);
				return;
			}
		}
		// Reached by toolType 2 with a path, by toolType 1 with an unmatched code, and by every
		// other toolType.
		ToolsFragment.handleTool(
				adapter.fragment,
				item);
	}

	/**
	 * Both fields are also read by the dialog listeners this class creates.
	 */
	final ToolGridAdapter adapter;
	final ToolEntry item;
}
