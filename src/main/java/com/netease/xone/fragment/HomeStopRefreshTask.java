/*
 * Resets the pull-to-refresh header of the loader's fragment when the delayed post runs.
 */
package com.netease.xone.fragment;

class HomeStopRefreshTask implements Runnable {

	final HomeDataLoader	loader;

	HomeStopRefreshTask(HomeDataLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.fragment.pullRefreshLayout.resetHeader();
	}
}
