/*
 * Runnable that refreshes the tool grid pager, reached through the download listener's adapter and
 * its fragment.
 */
package com.netease.xone.fragment;

class RefreshTask implements Runnable {
	RefreshTask(ToolGridDownloadListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.adapter.fragment.gridPager.refresh();
	}

	final ToolGridDownloadListener listener;
}
