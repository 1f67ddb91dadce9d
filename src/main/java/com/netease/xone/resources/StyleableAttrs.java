package com.netease.xone.resources;

import com.netease.xone.hearthstone.R;

/**
 * Attribute sets of the app's own views, for obtainStyledAttributes. Each array is the
 * declare-styleable of the same view in res/values/attrs.xml, whose entries are declared in the
 * order the view reads them by index.
 */
public final class StyleableAttrs {
    /** text, textColor, textSize, fontFamily, typeface, textStyle, strokeColor, strokeWidth, pathMode. */
    public static final int[] TEXT_VIEW_IN_PATH = R.styleable.TextViewInPath;
}
