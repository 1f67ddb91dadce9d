/*
 * Bridges the LoadingContainer's load event to the fragment's loadData, which sends a new sections
 * request.
 */
package com.netease.xone.fragment;

import com.netease.xone.widget.listview.OnLoadListener;

class ToolListRefreshListener implements OnLoadListener {
    final ToolListFragment fragment;

    ToolListRefreshListener(ToolListFragment f) {
        fragment = f;
    }

	@Override
	public void onLoad() {
		fragment.loadData();
	}
}
