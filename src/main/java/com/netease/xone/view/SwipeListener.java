/*
 * Receives swipe directions. HoriGestureListener returns each result as the gesture's consumed
 * flag.
 */
package com.netease.xone.view;

public interface SwipeListener {
	public boolean next();
	public boolean previous();
}
