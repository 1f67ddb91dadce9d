/*
 * Callback pair that reports when the item at a position is shown or hidden.
 */
package com.netease.xone.fragment;

public interface VisibilityListener {
	public void onShow(int position);
	public void onHide(int position);
}
