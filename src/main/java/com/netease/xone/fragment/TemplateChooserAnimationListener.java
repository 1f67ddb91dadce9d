/*
 * Hides the template chooser with GONE once its disappear animation ends, so it stays on screen
 * while animating and then gives up its layout space; start and repeat events are ignored.
 */
package com.netease.xone.fragment;

import android.view.View;
import android.view.animation.Animation;

class TemplateChooserAnimationListener implements Animation.AnimationListener {
    final DiyCardFragment fragment;

    TemplateChooserAnimationListener(DiyCardFragment f) {
        this.fragment = f;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.templateChooser.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
