/*
 * Gallery that moves one item per fling and can advance on its own. When autoScroll is on,
 * autoScrollTask is posted after AUTO_SCROLL_INTERVAL ms. Touches and regained window focus repost
 * it, restarting the wait; detaching or losing focus removes it.
 */
package com.netease.xone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class ScrollGallery extends Gallery {

	private boolean autoScroll = false;
	private int spacing = 0;
	private Runnable autoScrollTask;
	
	private static final int AUTO_SCROLL_INTERVAL = 5000;
	
	public ScrollGallery(Context context) {
		this(context, null);
	}
	
	public ScrollGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Kept as one instance so removeCallbacks can find the posted Runnable.
		autoScrollTask = new AutoScrollTask(this);
		configure();
	}

	private void configure() {
		setAnimationDuration(500);
		setSoundEffectsEnabled(false);
		setFadingEdgeLength(0);
	}

	/**
	 * Returning false applies no static transformation to any child.
	 */
	@Override
	protected boolean getChildStaticTransformation(View child,
			Transformation transformation) {
		
		return false;
	}
	
	private void scrollLeft() {
		// A scroll just past the item spacing, then a DPAD key event, moves the selection by one
		// item. Example: spacing 10 gives -11 here and +11 in scrollRight.
		onScroll(null, null, -1 - spacing, 0);
		onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
	}
	
	final void scrollRight() {
		onScroll(null, null, spacing + 1, 0);
		onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}
	
	private void startAutoScroll() {
		// Removing before posting keeps at most one pending task, so every call restarts the full
		// 5000 ms wait.
		removeCallbacks(autoScrollTask);
		postDelayed(autoScrollTask, AUTO_SCROLL_INTERVAL);
	}
	
	private void stopAutoScroll() {
		removeCallbacks(autoScrollTask);
	}
	
	public void setAutoScroll(boolean autoScroll) {
		if (autoScroll != this.autoScroll) {
			this.autoScroll = autoScroll;
			if (this.autoScroll) {
				startAutoScroll();
			} else {
				stopAutoScroll();
			}
		}
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Direction comes only from the start and end x; velocity is ignored, and returning true
		// consumes the fling.
		if (e2.getX() > e1.getX()) {
			scrollLeft();
		} else {
			scrollRight();
		}
		return true;
	}

	@Override
	protected void onAttachedToWindow() {
		if (autoScroll) {
			startAutoScroll();
		}
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if (autoScroll) {
			stopAutoScroll();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (autoScroll) {
			startAutoScroll();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if (autoScroll) {
			if (hasWindowFocus) {
				startAutoScroll();
			} else {
				stopAutoScroll();
			}
		}
	}

	@Override
	public void setSpacing(int spacing) {
		this.spacing = spacing;
		super.setSpacing(spacing);
	}
}
