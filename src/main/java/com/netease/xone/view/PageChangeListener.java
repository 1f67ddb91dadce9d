/*
 * Callback contract for pager events: a scroll state change, scroll progress as a page position
 * with its fractional and pixel offset, and page selection.
 */
package com.netease.xone.view;

public interface PageChangeListener
{
	public void onPageScrollStateChanged(int position);
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
	public void onPageSelected(int position);
}
