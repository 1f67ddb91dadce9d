/*
 * Lets code take over theming for views it recognises, given the same name, view and attributes
 * that ThemeInflater.applyTheme received.
 */
package com.netease.framework.inflater;

import android.util.AttributeSet;
import android.view.View;

/**
 * Gets the first look at each view ThemeInflater themes; returning true claims the view, which is
 * then not themed from its attributes.
 */
public interface ViewHandler {
    boolean handle(String name, View view, AttributeSet attrs);
}
