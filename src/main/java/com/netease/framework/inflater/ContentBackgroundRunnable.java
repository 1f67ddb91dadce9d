/*
 * Posted by WeightedLayoutFactory onto the window content view. It paints that view with the
 * themed app background colour unless its first child is a WeightedLinearLayout or holds four or
 * more children.
 */
package com.netease.framework.inflater;

import android.view.View;
import android.view.ViewGroup;

import com.netease.xone.hearthstone.R;

class ContentBackgroundRunnable implements Runnable {
    private final View view;
    private final WeightedLayoutFactory owner;
    
    ContentBackgroundRunnable(WeightedLayoutFactory owner, View view) {
        this.owner = owner;
        this.view = view;
    }
    
    @Override
    public void run() {
        ViewGroup content = (ViewGroup) this.view;

        // A View's toString starts with its class name, so the prefix test acts as a class check.
        // The content view must already have a first child, and that child must be a ViewGroup.
        if (!content.getChildAt(0).toString()
                .startsWith("com.android.internal.widget.WeightedLinearLayout")
                && ((ViewGroup) content.getChildAt(0)).getChildCount() < 4) {
            int color = ThemeInflater.getInstance(null)
                    .getColor(R.color.app_background);
            this.view.setBackgroundColor(color);
        }
    }    
}
