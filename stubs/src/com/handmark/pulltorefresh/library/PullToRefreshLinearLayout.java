/*
 * Stand-in for the pull-to-refresh library's PullToRefreshLinearLayout (see PullToRefreshBase):
 * a vertical LinearLayout that can always be pulled, since it does not scroll.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PullToRefreshLinearLayout extends PullToRefreshBase<LinearLayout> {

    public PullToRefreshLinearLayout(Context context) {
        super(context);
    }

    @Override
    protected LinearLayout createRefreshableView(Context context, AttributeSet attrs) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(VERTICAL);
        return layout;
    }

    @Override
    protected boolean isReadyForPull() {
        return true;
    }
}
