/*
 * Recognises action bar widgets by their fully qualified class name and gives both the platform
 * container and the ActionBarSherlock container the themed action bar background. The platform
 * ActionBarView is claimed but left unchanged. It returns true for the three names it knows and
 * false for any other.
 */
package com.netease.framework.inflater;

import android.util.AttributeSet;
import android.view.View;

import com.netease.xone.hearthstone.R;

public class ActionBarFactory implements ViewHandler {

    private static final String ACTION_BAR_VIEW_CLASS 
            = "com.android.internal.widget.ActionBarView";
    private static final String ACTION_BAR_CONTAINER_CLASS 
            = "com.android.internal.widget.ActionBarContainer";
    
    private static final String SHERLOCK_ACTION_BAR_CONTAINER_CLASS
            = "com.actionbarsherlock.internal.widget.ActionBarContainer";
    
	@Override
	public boolean handle(String name, View view, AttributeSet attrs) {
        if(ACTION_BAR_VIEW_CLASS.equals(name)) {
            return true;
        } else if(ACTION_BAR_CONTAINER_CLASS.equals(name)) {
            // The drawable is looked up through ThemeInflater on every call rather than held in a
            // field. applyBackground keeps whatever padding the container already has.
            ThemeAttributeManager.applyBackground(view,
                    ThemeInflater.getInstance(null).getDrawable(R.drawable.actionbar_bg));
            return true;
        } else if(SHERLOCK_ACTION_BAR_CONTAINER_CLASS.equals(name)) {
            // Same treatment as the platform container, applied to the ActionBarSherlock
            // compatibility class.
            ThemeAttributeManager.applyBackground(view,
                    ThemeInflater.getInstance(null).getDrawable(R.drawable.actionbar_bg));
            return true;
        }
        
		return false;
	}
	

}
