/*
 * Reports each page selection in the tool grid pager to DATracker, with the page position as a
 * string; scroll callbacks do nothing.
 */
package com.netease.xone.fragment;

import com.netease.mobidroid.DATracker;
import com.netease.stats.TrackEvents;
import com.netease.xone.view.PageChangeListener;

class ToolGridPageListener implements PageChangeListener {

	final ToolsFragment	fragment;

	ToolGridPageListener(ToolsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The same event constant fills both leading arguments, followed by the position, e.g.
		// "2".
		DATracker.getInstance()
				.trackSearch(TrackEvents.TOOL_PAGE_SELECTED, TrackEvents.TOOL_PAGE_SELECTED, String.valueOf(position));
	}

}
