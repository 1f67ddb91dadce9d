/*
 * Starts an endless fade on attach and clears it on detach, so the animation runs only while the
 * view is in a window.
 */
package com.netease.xone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * A text that keeps fading out and in while it is on screen.
 */
public class FlashTextView extends TextView {
    private static final int FLASH_DURATION = 800;

    public FlashTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fades to 0.2 alpha over 800 ms, then reverses back, giving one full pulse every 1600 ms.
        AlphaAnimation flash = new AlphaAnimation(1f, 0.2f);
        flash.setDuration(FLASH_DURATION);
        flash.setRepeatMode(Animation.REVERSE);
        flash.setRepeatCount(Animation.INFINITE);
        startAnimation(flash);
    }

    @Override
    protected void onDetachedFromWindow() {
        clearAnimation();
        super.onDetachedFromWindow();
    }
}
