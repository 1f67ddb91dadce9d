/*
 * Interpolates a scale from start to end by elapsed uptime with a decelerating curve; callers poll
 * computeScale each frame and read getCurrentScale while it returns true.
 */
package com.netease.xone.widget.diyCard;

import android.content.Context;
import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * A scale animation like Scroller's: startScale sets it going, each computeScale moves the current
 * scale on by the time passed (the system's short animation time in all), decelerating.
 */
class ScaleAnimator {
    private final int duration;
    private final Interpolator interpolator = new DecelerateInterpolator();
    private float from;
    private float to;
    private float current;
    private long startTime;
    private boolean finished = true;

    ScaleAnimator(Context context) {
        duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    boolean isFinished() {
        return finished;
    }

    void startScale(float from, float to) {
        this.from = from;
        this.to = to;
        this.current = from;
        this.startTime = SystemClock.uptimeMillis();
        this.finished = false;
    }

    /** False once the animation has ended; otherwise moves the current scale on. */
    boolean computeScale() {
        if (finished) {
            return false;
        }
        // Fraction of the duration elapsed: with 200 ms, 100 ms in gives t 0.5, and the default
        // decelerate curve 1-(1-t)^2 gives 0.75, so going from 1 to 2 the scale is 1.75.
        float t = (SystemClock.uptimeMillis() - startTime) / (float) duration;
        if (t >= 1) {
            current = to;
            // The last call snaps to the target and still returns true, so the caller applies the
            // end value; only the next call returns false.
            finished = true;
        } else {
            current = from + (to - from) * interpolator.getInterpolation(t);
        }
        return true;
    }

    float getCurrentScale() {
        return current;
    }
}
