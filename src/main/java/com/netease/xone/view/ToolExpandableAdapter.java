/*
 * Backs the tools expandable list with up to two groups, counted by the owner's groupTitles. With
 * two titles, group 0 shows myTools and group 1 shows disabledTools. With one title, the single
 * group shows whichever list has items, checking myTools first. getChildView also starts a package
 * download for each downloading row that has no callback yet, and keeps owner.downloadCallbacks in
 * step with the row states.
 */
package com.netease.xone.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.hearthstone.R;
import com.netease.xone.itemview.ToolItemHolder;
import com.netease.xone.widget.ToolPackageManager;

import db.store.ToolDataStore;

class ToolExpandableAdapter extends BaseExpandableListAdapter {
	final ToolsView owner;
	ToolExpandableAdapter(ToolsView owner) {
		this.owner = owner;
	}

	public ToolEntry getChildTool(int groupPosition, int childPosition) {
		// With two groups, any group index other than 0 or 1 returns null. With one group and both
		// lists empty, the result is null as well.
		if (getGroupCount() == 2) {
			switch (groupPosition) {
				case 0:
					return owner.myTools.get(childPosition);
	
				case 1:
					return owner.disabledTools.get(childPosition);
	
				default:
					break;
			}
			
		} else {
			if (owner.myTools.size() > 0) {
				return owner.myTools.get(childPosition);
		
			} else if (owner.disabledTools.size() > 0) {
				return owner.disabledTools.get(childPosition);
			}
		}

		return null;
	}

	public String getGroupTitle(int groupPosition) {
		return owner.groupTitles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildTool(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The row type is 11 for an enabled tool, 13 for a pinned enabled tool and 12 for a
		// disabled tool. In the one-group case the later check wins, so a non-empty disabledTools
		// gives 12, and pinned is not checked.
		int childType = 0;
		if (getGroupCount() == 2) {
			switch (groupPosition) {
				case 0: {
					childType = 11;
					if (getChildTool(groupPosition, childPosition).pinned)
						childType = 13;
					break;
				}
	
				case 1: {
					childType = 12;
					break;
				}
	
				default: {
					break;
				}
			}
			
		} else {
			if (owner.myTools.size() > 0) {
				childType = 11;
			}
			
			if (owner.disabledTools.size() > 0) {
				childType = 12;
			}
		}
		
		// A row is inflated only when none is recycled. A recycled holder is given a new type and
		// rebound, so its type and tool can change between calls.
		if (convertView == null) {
			convertView = View.inflate(owner.getActivity(), R.layout.view_tools_item, null);
			convertView.setTag(new ToolItemHolder(convertView, childType));
		}

		ToolItemHolder holder = (ToolItemHolder) convertView.getTag();
		holder.setType(childType);
		holder.bind(owner.getActivity(), getChildTool(groupPosition, childPosition));
		if (getChildTool(groupPosition, childPosition).state == ToolDataStore.STATE_DOWNLOADING) {
			
			holder.setProgressVisibility(View.VISIBLE);
			// start the download only once per tool
			if (owner.downloadCallbacks.get(getChildTool(groupPosition,	childPosition).id) == null) {
				ToolDownloadCallback downloadCb = new ToolDownloadCallback(this, groupPosition, childPosition, holder);

				owner.downloadCallbacks.put(getChildTool(groupPosition,	childPosition).id,
									downloadCb);

				ToolPackageManager.getInstance().loadPackage(
						getChildTool(groupPosition, childPosition).id,
						getChildTool(groupPosition, childPosition).version,
						getChildTool(groupPosition, childPosition).info.linkUrl,
						downloadCb);
			}
		} else if (getChildTool(groupPosition, childPosition).state == ToolDataStore.STATE_STOPPED) {
			// A stopped tool loses its callback, so a later downloading state starts a new load.
			// The progress bar's visibility is left as it was.
			owner.downloadCallbacks.remove(getChildTool(groupPosition, childPosition).id);
			
		} else {
			holder.setProgressVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Picks the list the same way as getChildTool, so counts and children agree.
		if (getGroupCount() == 2) {
			switch (groupPosition) {
				case 0:
					return owner.myTools.size();
	
				case 1:
					return owner.disabledTools.size();
	
				default:
					break;
			}
		} else {
			if (owner.myTools.size() > 0) {
				return owner.myTools.size();
			}
			
			if (owner.disabledTools.size() > 0) {
				return owner.disabledTools.size();
			}
		}

		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return getGroupTitle(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return owner.groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The group header is inflated again on every call, and convertView is not reused.
		RelativeLayout rv = (RelativeLayout) View.inflate(owner.getActivity(), R.layout.view_pgrecomm_divider_title, null);
		TextView tv = (TextView)rv.getChildAt(0);
		tv.setText(getGroupTitle(groupPosition));
		return rv;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
