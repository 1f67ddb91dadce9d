/*
 * Claims only the view whose ID is android.R.id.content and declines every other view with false.
 * Posting ContentBackgroundRunnable defers its child check to a later pass of the UI thread,
 * instead of running it while the view is still being inflated.
 */
package com.netease.framework.inflater;

import android.util.AttributeSet;
import android.view.View;

public class WeightedLayoutFactory implements ViewHandler {
    private static final String WEIGHTED_LINEAR_LAYOUT_CLASS 
            = "com.android.internal.widget.WeightedLinearLayout";

    @Override
    public boolean handle(String name, View view, AttributeSet attrs) {
        boolean result = false;
        
        if(android.R.id.content != view.getId()) {
            return result;
        }
        
        view.post(new ContentBackgroundRunnable(this, view));
        result = true;
        
        return result;
    }

}
