/*
 * Runs a GestureDetector over every touch on this layout, then passes the touch on to its
 * children. The touch reaches them as a cancel when the detector consumed it. The detector's
 * listener is a HoriGestureListener built around this view. swipeListener is null until a caller
 * sets it.
 */
package com.netease.xone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that turns horizontal flings anywhere on it into SwipeListener calls (through
 * HoriGestureListener), while its children still get their touches.
 */
public class HoriGestureView extends RelativeLayout {
    SwipeListener swipeListener;
    private final GestureDetector detector;

    public HoriGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new HoriGestureListener(this));
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    /**
     * Every touch goes to the detector first; the whole gesture stays with this view. A fling that
     * the swipe listener took reaches the children as a cancel, so it is no click there.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (detector.onTouchEvent(event))
            event.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(event);
        // Returning true always claims the gesture, so a parent never gets these events back, even
        // when no child handled them.
        return true;
    }
}
