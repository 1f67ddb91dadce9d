/*
 * Draws a progress ring inside the view's padding: first the full circle in the default colour,
 * then an arc over it for the loaded share. Colours are resolved through ThemeInflater when set
 * and kept as ints, so a later skin change shows only after the setters run again.
 */
package com.netease.xone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.netease.framework.inflater.ThemeInflater;
import com.netease.xone.hearthstone.R;

/**
 * A ring showing a download's progress (0-100): the whole ring in the default colour, the loaded
 * part drawn over it clockwise from the top in the loaded colour.
 */
public class CircleProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int ringWidth;
    private int defaultColor;
    private int loadedColor;
    private int progress;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The default stroke is 4 dp in pixels.
        ringWidth = (int) (4 * getResources().getDisplayMetrics().density);
        setDefaultColor(R.color.circle_progress_default);
        setLoadedColor(R.color.circle_progress_loaded);
    }

    public void setRingWidth(int width) {
        ringWidth = width;
        invalidate();
    }

    /** @param colorRes a colour resource, taken from the current skin */
    public void setDefaultColor(int colorRes) {
        defaultColor = ThemeInflater.getInstance(getContext()).getColor(colorRes);
        invalidate();
    }

    /** @param colorRes a colour resource, taken from the current skin */
    public void setLoadedColor(int colorRes) {
        loadedColor = ThemeInflater.getInstance(getContext()).getColor(colorRes);
        invalidate();
    }

    /**
     * Not clamped: values below 0 or above 100 give a sweep outside 0 to 360 degrees.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so the oval is inset by half the stroke width to keep
        // the ring inside the padding.
        float inset = ringWidth / 2f;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(defaultColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(loadedColor);
        // Starts at -90 degrees, the top; progress 25 sweeps 90 degrees, ending at three o'clock.
        canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
    }
}
