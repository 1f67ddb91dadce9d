/*
 * Checks that HoriGridPager splits eight items into pages of six and centres each page's grid of
 * fixed-size cells inside the pager. The adapter keeps every cell it creates, so the test can
 * compare the cells' parent pages and positions after one exact measure and layout pass.
 */
package com.netease.xone.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HoriGridPagerTest {

    @Test
    public void pagesTheItemsIntoCentredGrids() {
        final Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        HoriGridPager pager = new HoriGridPager(context);
        context.setContentView(pager); // the pager fills its pages once attached
        final ArrayList<String> items = new ArrayList<String>();
        for (int i = 0; i < 8; i++) items.add("item" + i);
        final View[] cells = new View[items.size()];
        // Each created cell is stored under its item's index, which is how the assertions find
        // cells 0, 4, 5 and 6.
        pager.setAdapter(new GridAdapter<String>(pager) {
            public int getItemsPerPage() { return 6; }
            public int getPageCount() { return 2; }
            public ArrayList<String> getItems() { return items; }
            public View createItemView(int page, int index, int row, int col, String item) {
                View cell = new View(context);
                cell.setMinimumWidth(40);
                cell.setMinimumHeight(40);
                return cells[items.indexOf(item)] = cell;
            }
        });
        pager.setHorizontalSpacing(10);
        pager.setVerticalSpacing(10);
        // An exact size of 300 x 200, so the centring offsets below are fixed numbers.
        pager.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 300, 200);

        assertEquals(2, pager.getAdapter().getCount());
        // Items 0 to 5 share the first page, and item 6 begins the second.
        assertSame(cells[0].getParent(), cells[5].getParent());
        assertNotSame(cells[5].getParent(), cells[6].getParent());
        // 3 columns x 2 rows of 40 px cells, 10 px apart, centred in 300 x 200: cell 4 is in
        // row 1, column 1.
        assertEquals(80, cells[0].getLeft());
        assertEquals(55, cells[0].getTop());
        // Cell 4 is one column and one row further on: 80 + 40 + 10 = 130 and 55 + 40 + 10 = 105.
        assertEquals(130, cells[4].getLeft());
        assertEquals(105, cells[4].getTop());
    }
}
