/*
 * Switches the view into zoom mode when a pinch starts and, on each step, records the focus and
 * hands applyScale the product of the current scale and the step's factor.
 */
package com.netease.xone.widget.diyCard;

import android.view.ScaleGestureDetector;

/**
 * Pinch zoom on a TouchImageView: each step scales about the fingers' focus, unclamped, so the
 * image may go past its bounds while pinching; on finger up the view animates back into them.
 */
class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    final TouchImageView view;

    ScaleGestureListener(TouchImageView view) {
        this.view = view;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        view.mode = TouchImageView.STATE_ZOOM;
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        view.focusX = detector.getFocusX();
        view.focusY = detector.getFocusY();
        // Factors compound: a scale of 1.5 and a step of 1.1 ask for 1.65.
        view.applyScale(view.currentScale * detector.getScaleFactor());
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
