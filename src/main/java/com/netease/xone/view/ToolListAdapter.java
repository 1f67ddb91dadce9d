/*
 * Flat adapter over the owner's myTools only, one row per tool. Rows use view_tools_item with a
 * ToolItemHolder of type 10 and are rebound on each getView. Unlike ToolExpandableAdapter, it does
 * not re-type recycled holders or start downloads.
 */
package com.netease.xone.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.hearthstone.R;
import com.netease.xone.itemview.ToolItemHolder;

class ToolListAdapter extends BaseAdapter {
	final ToolsView owner;
	ToolListAdapter(ToolsView owner) {
		this.owner = owner;
	}

	public ToolEntry getTool(int position) {
		return owner.myTools.get(position);
	}

	@Override
	public int getCount() {
		return owner.myTools.size();
	}

	@Override
	public Object getItem(int position) {
		return getTool(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(owner.getActivity(), R.layout.view_tools_item, null);
			// The type is set once, when the row is created, and recycled rows keep it.
			convertView.setTag(new ToolItemHolder(convertView, 10));
		}

		ToolItemHolder holder = (ToolItemHolder) convertView.getTag();
		holder.bind(owner.getActivity(), getTool(position));
		return convertView;
	}
}
