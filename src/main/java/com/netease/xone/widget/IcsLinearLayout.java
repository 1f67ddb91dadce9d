/*
 * Adds a divider drawable and the measureWithLargestChild behaviour to a LinearLayout base; both
 * are read from XML in the constructor or set through the setters. During measurement,
 * measureChildWithMargins turns each divider slot into a child margin, so the base layout reserves
 * room for it. isDividerBeforeChild is the one rule that decides where slots exist. After the base
 * onMeasure, weighted children may be remeasured to the largest child's size. onDraw then paints
 * the divider into the reserved margins: horizontal bars in a vertical layout, vertical bars in a
 * horizontal one.
 */
package com.netease.xone.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.internal.nineoldandroids.widget.NineLinearLayout;

/**
 * IcsLinearLayout is a clone of the Android default LinearLayout, which has two missing features:
 * <ul>
 * <li>Divider
 * <li>MeasureWithLargestChild
 * </ul>
 */
public class IcsLinearLayout extends NineLinearLayout {
    /** Don't show any dividers. */
    public static final int SHOW_DIVIDER_NONE = 0;

    /** Show a divider at the beginning of the group. */
    public static final int SHOW_DIVIDER_BEGINNING = 1;

    /** Show dividers between each item in the group. */
    public static final int SHOW_DIVIDER_MIDDLE = 2;

    /** Show a divider at the end of the group. */
    public static final int SHOW_DIVIDER_END = 4;

    /**
     * Attributes read in one obtainStyledAttributes call; each position in this array must match
     * the index constant below that reads it.
     */
    private static final int[] DIVIDER_ATTRS = {
            android.R.attr.divider,                 // 0
            android.R.attr.measureWithLargestChild, // 1
            android.R.attr.showDividers,            // 2
            android.R.attr.dividerPadding,          // 3
    };

    private static final int DIVIDER_ATTR_INDEX = 0;
    private static final int MEASURE_LARGEST_ATTR_INDEX = 1;
    private static final int SHOW_DIVIDERS_ATTR_INDEX = 2;
    private static final int DIVIDER_PADDING_ATTR_INDEX = 3;

    /** The divider drawable. */
    private Drawable divider;

    /** The width for vertically-laid out dividers. */
    private int dividerWidth;

    /** The height for horizontally-laid out dividers. */
    private int dividerHeight;

    /** Whether dividers are shown at the beginning (top), middle, or end (bottom). */
    private int showDividers;

    /** The padding added at the beginning and end of a divider. */
    private int dividerPadding;

    /** Whether all children should be measured with the size of the largest child. */
    private boolean measureWithLargestChild;

    /**
     * Instantiates a new IcsLinearLayout.
     *
     * @param context the context in which to work
     * @param attrs the set of attributes from which to extract values to override the defaults
     */
    public IcsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Unset attributes fall back to the default passed to each getter.
        final TypedArray a = context.obtainStyledAttributes(attrs, DIVIDER_ATTRS);
        // Goes through setDividerDrawable rather than the field, so dividerWidth, dividerHeight
        // and the willNotDraw flag follow the drawable.
        setDividerDrawable(a.getDrawable(DIVIDER_ATTR_INDEX));
        showDividers = a.getInt(SHOW_DIVIDERS_ATTR_INDEX, SHOW_DIVIDER_NONE);
        dividerPadding = a.getDimensionPixelSize(DIVIDER_PADDING_ATTR_INDEX, 0);
        measureWithLargestChild = a.getBoolean(MEASURE_LARGEST_ATTR_INDEX, false);
        // The TypedArray must be recycled once read and must not be used afterwards.
        a.recycle();
    }

    /**
     * Measures the children when the layout orientation is horizontal and the
     * value of {@link #measureWithLargestChild} is set to true.
     */
    private void measureHorizontalWithLargestChild() {
        // Runs after the base onMeasure, so each child's measured width is already set; this first
        // pass only finds the widest of them.
        int count = getChildCount();
        int largestChildWidth = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            largestChildWidth = Math.max(child.getMeasuredWidth(), largestChildWidth);
        }

        // Rebuilds the total width from scratch. Weighted, non-GONE children are remeasured to
        // exactly the largest width with their height kept, others keep their size, then margins
        // and padding are added. Example: a weighted child 40 wide, an unweighted one 100 wide, no
        // margins and 8 px padding give largest 100 and a total of 100 + 100 + 8 = 208.
        int newWidth = 0;
        for (int i = 0; i < count; ++i) {
            final View child = this.getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }

            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) child
                            .getLayoutParams();
            if (lp.weight > 0) {
                child.measure(MeasureSpec.makeMeasureSpec(largestChildWidth,
                        MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                        child.getMeasuredHeight(), MeasureSpec.EXACTLY));
                newWidth += largestChildWidth;
            } else {
                newWidth += child.getMeasuredWidth();
            }
            newWidth += lp.leftMargin + lp.rightMargin;
        }

        newWidth += getPaddingLeft() + getPaddingRight();
        // Only the width changes; the height from the base measurement is kept.
        setMeasuredDimension(newWidth, getMeasuredHeight());
    }

    /**
     * Measures the children when the layout orientation is vertical and the
     * value of {@link #measureWithLargestChild} is set to true.
     */
    private void measureVerticalWithLargestChild() {
        int count = getChildCount();
        int largestChildHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            largestChildHeight = Math.max(child.getMeasuredHeight(), largestChildHeight);
        }

        // Same scheme on the other axis: weighted children take the tallest height exactly, and
        // the width from the base measurement is kept.
        int newHeight = 0;
        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            if (child == null || child.getVisibility() == View.GONE) {
                continue;
            }

            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) child.getLayoutParams();
            if (lp.weight > 0) {
                child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(),
                        MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(largestChildHeight,
                        MeasureSpec.EXACTLY));
                newHeight += largestChildHeight;
            } else {
                newHeight += child.getMeasuredHeight();
            }
            newHeight += lp.topMargin + lp.bottomMargin;
        }

        newHeight += getPaddingTop() + getPaddingBottom();
        int measuredWidth = getMeasuredWidth();
        setMeasuredDimension(measuredWidth, newHeight);
    }

    public int getDividerWidth() {
        return dividerWidth;
    }

    /**
     * Used for a VERTICAL layout. Each bar sits at the top of a child's top margin, which
     * measureChildWithMargins set to dividerHeight.
     */
    void drawHorizontalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (isDividerBeforeChild(i)) {
                    final LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) child.getLayoutParams();
                    final int top = child.getTop() - lp.topMargin;
                    drawHorizontalDivider(canvas, top);
                }
            }
        }

        // Index count stands for the slot after the last child. With no children, getChildAt(count
        // - 1) yields null and the bar is placed against the bottom padding instead.
        if (isDividerBeforeChild(count)) {
            final View child = getChildAt(count - 1);
            final int bottom = (child == null) ? getHeight() - getPaddingBottom() - dividerHeight :
                child.getBottom();
            drawHorizontalDivider(canvas, bottom);
        }
    }

    /**
     * Spans the width inside padding, inset by dividerPadding on both sides, and is dividerHeight
     * tall from top.
     */
    void drawHorizontalDivider(Canvas canvas, int top) {
        divider.setBounds(getPaddingLeft() + dividerPadding, top,
                getWidth() - getPaddingRight() - dividerPadding, top + dividerHeight);
        divider.draw(canvas);
    }

    /**
     * Shared by measuring and drawing. Index 0 follows SHOW_DIVIDER_BEGINNING and index
     * getChildCount() follows SHOW_DIVIDER_END. Any other index gets a divider only with
     * SHOW_DIVIDER_MIDDLE and at least one earlier child that is not GONE. Example: showDividers 6
     * (MIDDLE and END) with children A and B gives none before A, one before B if A is shown, and
     * one after B. With no children, index 0 matches the first test, so BEGINNING decides.
     */
    protected boolean isDividerBeforeChild(int childIndex) {
        if (childIndex == 0) {
            return (showDividers & SHOW_DIVIDER_BEGINNING) != 0;
        } else if (childIndex == getChildCount()) {
            return (showDividers & SHOW_DIVIDER_END) != 0;
        } else if ((showDividers & SHOW_DIVIDER_MIDDLE) != 0) {
            boolean hasVisibleViewBefore = false;
            for (int i = childIndex - 1; i >= 0; i--) {
                if (getChildAt(i).getVisibility() != GONE) {
                    hasVisibleViewBefore = true;
                    break;
                }
            }
            return hasVisibleViewBefore;
        }
        return false;
    }

    /**
     * Mirror of drawHorizontalDividers for a HORIZONTAL layout: bars sit at the left edge of each
     * child's left margin, and the trailing bar sits at the last child's right edge or against the
     * right padding.
     */
    void drawVerticalDividers(Canvas canvas) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                if (isDividerBeforeChild(i)) {
                    final LinearLayout.LayoutParams lp =
                            (LinearLayout.LayoutParams) child.getLayoutParams();
                    final int left = child.getLeft() - lp.leftMargin;
                    drawVerticalDivider(canvas, left);
                }
            }
        }

        if (isDividerBeforeChild(count)) {
            final View child = getChildAt(count - 1);
            final int left = (child == null) ? getWidth() - getPaddingRight() - dividerWidth
                : child.getRight();
            drawVerticalDivider(canvas, left);
        }
    }

    void drawVerticalDivider(Canvas canvas, int left) {
        divider.setBounds(left, getPaddingTop() + dividerPadding,
            left + dividerWidth, getHeight() - getPaddingBottom() - dividerPadding);
        divider.draw(canvas);
    }

    @Override
    public int getDividerPadding() {
        return dividerPadding;
    }

    @Override
    public int getShowDividers() {
        return showDividers;
    }

    @Override
    public boolean isMeasureWithLargestChildEnabled() {
        return measureWithLargestChild;
    }

    @Override
    protected void measureChildWithMargins(
            View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec,
            int heightUsed) {

        // Turns each divider slot into a margin before the base measures the child, so the base
        // layout leaves room for the bars that onDraw paints. The margin is set to the divider
        // thickness, replacing the value in the layout params.
        final int index = indexOfChild(child);
        final int orientation = getOrientation();
        final LinearLayout.LayoutParams params =
            (LinearLayout.LayoutParams) child.getLayoutParams();
        if (isDividerBeforeChild(index)) {
            if (orientation == VERTICAL) {
                params.topMargin = dividerHeight;
            } else {
                params.leftMargin = dividerWidth;
            }
        }

        final int count = getChildCount();
        // The last child also carries the trailing slot as its bottom or right margin.
        if (index == count - 1 && isDividerBeforeChild(count)) {
            if (orientation == VERTICAL) {
                params.bottomMargin = dividerHeight;
            } else {
                params.rightMargin = dividerWidth;
            }
        }

        super.measureChildWithMargins(
            child, parentWidthMeasureSpec, widthUsed,
            parentHeightMeasureSpec, heightUsed);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Children are drawn later in dispatchDraw, so any child overlapping a bar is drawn over
        // it.
        if (divider != null) {
            if (getOrientation() == VERTICAL) {
                drawHorizontalDividers(canvas);
            } else {
                drawVerticalDividers(canvas);
            }
        }

        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The base pass must run first, because the largest-child passes read the measured sizes
        // it produces.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (measureWithLargestChild) {
            switch (getOrientation()) {
                case HORIZONTAL :
                    measureHorizontalWithLargestChild();
                    break;
                case VERTICAL :
                    measureVerticalWithLargestChild();
                    break;
            }
        }
    }

    @Override
    public void setDividerDrawable(Drawable divider) {
        // Sizes come from the drawable's intrinsic dimensions and become the margin reserved per
        // slot; a null drawable reserves nothing. Passing the current drawable again does nothing.
        if (divider != this.divider) {
            this.divider = divider;
            if (divider != null) {
                dividerWidth = divider.getIntrinsicWidth();
                dividerHeight = divider.getIntrinsicHeight();
            } else {
                dividerWidth = 0;
                dividerHeight = 0;
            }
            // ViewGroup skips onDraw while willNotDraw is set, so it is cleared only when there is
            // a divider to paint. requestLayout follows because the reserved margins depend on the
            // divider size.
            setWillNotDraw(divider == null);
            requestLayout();
        }
    }

    @Override
    public void setDividerPadding(int padding) {
        // Read at the next draw; no layout or redraw is requested here.
        dividerPadding = padding;
    }

    @Override
    public void setMeasureWithLargestChildEnabled(boolean enabled) {
        // Read by the next onMeasure; no new measurement is requested here.
        measureWithLargestChild = enabled;
    }

    /**
     * Set which dividers to show
     * @param showDividers Flag set of dividers to show
     */
    @Override
    public void setShowDividers(int showDividers) {
        // Changing the flags changes which children get margins, so a layout and a redraw are both
        // requested; the field is assigned before those passes run.
        if (showDividers != this.showDividers) {
            requestLayout();
            invalidate();
        }
        this.showDividers = showDividers;
    }
}
