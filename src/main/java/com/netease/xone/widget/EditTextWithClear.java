/*
 * Shows a clear icon as the right compound drawable only while the box holds text, kept in step by
 * onTextChanged; a tap released over the icon's strip empties the text, which hides the icon
 * again.
 */
package com.netease.xone.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.netease.xone.hearthstone.R;

/**
 * An input box that shows a clear button at its right end while it holds text; tapping the button
 * empties the box.
 */
public class EditTextWithClear extends EditText {
    private Drawable clearIcon;

    public EditTextWithClear(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getResources().getDrawable(R.drawable.edit_clear);
        // setCompoundDrawables uses the drawable's own bounds, so they must be set here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // The super constructor sets the text before clearIcon exists.
        if (clearIcon != null) {
            updateClearIcon();
        }
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? clearIcon : null,
                drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is every x from the width minus right padding minus icon width: width 400,
        // padding 10 and icon 40 give x of 350 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
