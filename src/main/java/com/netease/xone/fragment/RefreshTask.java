package com.netease.xone.fragment;

/**
 * Posted after a download reset to refresh the pager.
 */
class RefreshTask implements Runnable {
	RefreshTask(DownloadListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.adapter.fragment.gridPager.refresh();
	}

	final DownloadListener2 listener;
}
