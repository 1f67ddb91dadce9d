/*
 * Turns horizontal swipes into next or previous calls on the gesture view's SwipeListener and
 * returns the listener's result as whether the event was consumed. onDown resets the per-gesture
 * state: the vertical scrolling latch and the down point's Y.
 */
package com.netease.xone.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import util.DeviceInfo;

class HoriGestureListener implements GestureDetector.OnGestureListener {
	final HoriGestureView gestureView;
	private boolean scrolling;
	private int downY;
	HoriGestureListener(HoriGestureView gestureView) {
		this.gestureView = gestureView;
		scrolling = false;
		downY = 0;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		scrolling = false;
		downY = (int)e.getY();
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling counts only when it is more horizontal than vertical and the vertical latch is
		// off. A rightward (positive) velocity calls next and a leftward one calls previous.
		if (!scrolling && Math.abs(velocityX) > Math.abs(velocityY)) {
			if (velocityX > 0)
				return gestureView.swipeListener.next();
			else
				return gestureView.swipeListener.previous();
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Moving more than 80dp vertically from the down point latches scrolling for the rest of
		// the gesture, so a later fling is ignored.
		if (Math.abs(e2.getY() - downY) > DeviceInfo.dipToPx(gestureView.getContext(), 80.0F))
			scrolling = true;
		// distanceX is the previous X minus the current X, so a negative value means the finger
		// moved right, which maps to next, the same as the fling. This fires only when e2 is an
		// ACTION_UP event.
		if (Math.abs(distanceX) > Math.abs(distanceY)
				&& e2.getAction() == MotionEvent.ACTION_UP) {
			if (distanceX < 0)
				return gestureView.swipeListener.next();
			else
				return gestureView.swipeListener.previous();
		}

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
