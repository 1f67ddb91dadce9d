/*
 * Forwards a pull-to-refresh gesture to the fragment's refresh, which requests fresh home data;
 * the pulled view is not used.
 */
package com.netease.xone.fragment;

import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class HomeRefreshListener implements
		PullToRefreshBase.OnRefreshListener<LinearLayout> {

	final ToolsFragment	fragment;

	HomeRefreshListener(ToolsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<LinearLayout> view) {
		fragment.refresh();
	}

}
