/*
 * Tests TouchImageView's fit-to-view sizing, zoom limit, focal-point zoom, and the clamping of
 * pans and flings. Each test builds a 200x200 view through laidOut, then reads currentScale, the
 * scroll position and the scroller's target directly.
 */
package com.netease.xone.widget.diyCard;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {
    /** An image in a 200 px view, fitted: 100 px square is centred across at scroll x -50. */
    private static TouchImageView laidOut(int width, int height) {
        // Measure and layout must both run before the view has the size its fitting and centring
        // are based on.
        TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication());
        view.setImageBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        int size = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        view.measure(size, size);
        view.layout(0, 0, 200, 200);
        return view;
    }

    @Test
    public void zoomsWithoutAMaximumAndStopsAtOneOnceSet() {
        TouchImageView view = laidOut(100, 100);
        // No maximum is set yet, so a 2x zoom is accepted in full. Once the maximum is 3, another
        // 2x, which would give 4, is clamped to 3.
        view.scaleBy(2, 0, 0);
        assertEquals(2f, view.currentScale, 0.001f);
        view.setMaxScale(3);
        view.scaleBy(2, 0, 0);
        assertEquals(3f, view.currentScale, 0.001f);
    }

    @Test
    public void zoomingKeepsThePointUnderTheFingers() {
        TouchImageView view = laidOut(100, 100);
        // A 100 px image at scale 4 becomes 400x400 content, zoomed around the point (100, 100) in
        // the view.
        view.scaleBy(4, 100, 100);
        assertEquals(100, view.getScrollX()); // image x 50 at scale 4, less the focus 100
        assertEquals(200, view.getScrollY()); // 300 is past the bottom edge (400 - 200)
    }

    @Test
    public void aVerticalPanLeavesANarrowImageWhereItIs() {
        TouchImageView view = laidOut(100, 100);
        // The fitted image is 100 px tall in a 200 px view, so there is no vertical room. A 10 px
        // pan leaves y at 0 and x centred at -50.
        view.panBy(0, 10);
        assertEquals(-50, view.scroller.getFinalX());
        assertEquals(0, view.scroller.getFinalY());
    }

    @Test
    public void aVerticalFlingLeavesANarrowImageWhereItIs() {
        TouchImageView view = laidOut(100, 100);
        // A 100 px downward drag over 20 ms produces a fling. It must not move the image sideways
        // off its centred x.
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 150, 0));
        assertEquals(-50, view.scroller.getFinalX());
    }

    @Test
    public void aLargeImageIsShrunkIntoTheViewAndCentred() {
        TouchImageView view = laidOut(400, 800);
        // 400x800 into 200x200 gives min(200/400, 200/800) = 0.25, so the image shows as 100x200.
        assertEquals(0.25f, view.currentScale, 0.001f);
        assertEquals(-50, view.getScrollX()); // 100 px wide in the middle of 200
        assertEquals(0, view.getScrollY());
    }
}
