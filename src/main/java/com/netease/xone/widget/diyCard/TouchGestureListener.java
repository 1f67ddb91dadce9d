/*
 * Feeds gesture callbacks into the view's shared state: mode, scroll offsets and its scroller.
 * Drags and flings are ignored once mode is zoom; a fling sets the scroller going and posts the
 * first MSG_FRAME, after which FrameCallback drives it.
 */
package com.netease.xone.widget.diyCard;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Drag, fling and tap on a TouchImageView (its mode: 1 drag, 2 zoom). A drag moves the view's scroll offsets (clamped by its
 * scrollTo) unless a pinch is under way; a fling continues on the scroller, run frame by frame by
 * the view's FrameCallback; a tap is the view's click.
 */
class TouchGestureListener implements GestureDetector.OnGestureListener {
    final TouchImageView view;

    TouchGestureListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A new touch stops any running fling; returning true lets the detector report the rest of
        // the gesture.
        view.scroller.forceFinished(true);
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return view.performClick();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (view.mode != TouchImageView.STATE_ZOOM) {
            view.mode = TouchImageView.STATE_DRAG;
            // distanceX and distanceY are the last position minus the new one, so adding them
            // moves the content with the finger; fractions are truncated.
            view.scrollTo(view.getScrollX() + (int) distanceX, view.getScrollY() + (int) distanceY);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (view.mode == TouchImageView.STATE_ZOOM) {
            return false;
        }
        // With a max of -50 the range is -50 to 0; with 120 it is 0 to 120. Velocities are negated
        // because the offset moves opposite to the content.
        int maxX = Math.max(0, view.maxScrollX(view.currentScale));
        int maxY = Math.max(0, view.maxScrollY(view.currentScale));
        // The range runs from 0 or a negative max, as scrollTo keeps it, so an image smaller than
        // the view keeps its centring scroll.
        view.scroller.fling(view.getScrollX(), view.getScrollY(), (int) -velocityX, (int) -velocityY,
                Math.min(0, view.maxScrollX(view.currentScale)), maxX,
                Math.min(0, view.maxScrollY(view.currentScale)), maxY);
        view.handler.sendEmptyMessage(FrameCallback.MSG_FRAME);
        return true;
    }
}
