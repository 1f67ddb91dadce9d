/*
 * Checks the pull gesture on a PullToRefreshLinearLayout under Robolectric: a short drag springs
 * back without refreshing, a long one fires the listener once and holds the header open with its
 * refreshing label, and onRefreshComplete scrolls back and fills the last-updated label.
 */
package com.handmark.pulltorefresh.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    private static void drag(PullToRefreshLinearLayout view, float distance) {
        // One down, ten evenly spaced moves and an up, all at x = 10, so the drag is purely
        // vertical and ends distance pixels below its start.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, MotionEvent.ACTION_MOVE, 10,
                    10 + distance * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 11, MotionEvent.ACTION_UP, 10,
                10 + distance, 0));
    }

    @Test
    public void pullPastTheHeaderRefreshesAndShowsTheHeader() {
        PullToRefreshLinearLayout view =
                new PullToRefreshLinearLayout(RuntimeEnvironment.getApplication());
        final int[] refreshes = new int[1];
        view.setOnRefreshListener(refreshView -> refreshes[0]++);
        // The header height in pixels, 60dp times the density, so the thresholds hold at any test
        // density.
        float header = 60 * view.getResources().getDisplayMetrics().density;

        drag(view, header); // half the header: springs back
        assertEquals(0, refreshes[0]);
        assertEquals(0, view.getScrollY());

        drag(view, 3 * header);
        assertEquals(1, refreshes[0]);
        // A negative scrollY reveals the area above the content, here exactly one header height.
        assertEquals(-(int) header, view.getScrollY());
        assertEquals("正在刷新…", view.getHeaderLabel().getText().toString());

        view.onRefreshComplete();
        assertEquals(0, view.getScrollY());
        assertTrue(view.getLastUpdatedLabel().getText().length() > 0);
    }
}
