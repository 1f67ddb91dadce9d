/*
 * Draws count dots in a row and colours the current one differently. Each dot gets a square slot
 * four radii wide, so the view's natural width grows with count, which is why setCount asks for a
 * new layout.
 */
package com.netease.xone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.netease.xone.hearthstone.R;

/**
 * A row of dots, one per banner page, the current page's dot in another colour.
 */
public class BannerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    int count;
    int current;

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 3 dp in pixels: at density 2 it is 6 px.
        radius = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setCount(int count) {
        this.count = count;
        current = 0;
        requestLayout();
        invalidate();
    }

    public void setCurrentPosition(int position) {
        current = position;
        invalidate();
    }

    public void release() {
        count = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (4 * radius * count), widthMeasureSpec),
                resolveSize((int) (4 * radius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < count; i++) {
            paint.setColor(getResources().getColor(i == current
                    ? R.color.banner_indicator_selected : R.color.banner_indicator_normal));
            // Dot i is centred at radius*(4i+2): with a 6 px radius, three dots sit at 12, 36 and
            // 60 in a 72 px wide view.
            canvas.drawCircle(radius * (4 * i + 2), getHeight() / 2f, radius, paint);
        }
    }
}
