/*
 * Forwards the loading container's retry action to the fragment's refresh, which requests home
 * data again.
 */
package com.netease.xone.fragment;

import com.netease.xone.widget.listview.OnRetryListener;

class HomeRetryListener implements OnRetryListener {

	final ToolsFragment	fragment;

	HomeRetryListener(ToolsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRetry() {
		fragment.refresh();
	}

}
