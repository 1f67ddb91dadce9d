/*
 * Adapts a ViewPager to a GridAdapter. setAdapter and refresh read the page geometry from the
 * adapter, and a GridPagerAdapter built over this view serves the pages. The pager is its own
 * ViewPager page listener and relays each event to an optional PageChangeListener.
 */
package com.netease.xone.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A horizontally paged grid. The GridAdapter gives the items, the items per page and the page
 * count; page p holds items p * itemsPerPage onwards, laid out by GridPageLayout in rows of
 * `columns` cells, with the spacings set here between cells.
 */
public class HoriGridPager extends ViewPager implements ViewPager.OnPageChangeListener {
    /** The grid is three cells wide (fewer if a page holds fewer items). */
    private static final int MAX_COLUMNS = 3;

    int horizontalSpacing;
    int verticalSpacing;
    int pageCount;
    int columns;
    int rows;
    int itemsPerPage;
    int itemCount;
    GridAdapter adapter;
    private GridPagerAdapter pagerAdapter;
    private PageChangeListener pageChangeListener;

    public HoriGridPager(Context context) {
        this(context, null);
    }

    public HoriGridPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called so the pager itself is the ViewPager listener. The overload below takes
        // a different listener type and only stores it.
        super.setOnPageChangeListener(this);
    }

    public void setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        if (pagerAdapter == null) {
            // The geometry is computed before GridPagerAdapter is created, so the fields already
            // hold this adapter's values.
            measureGrid();
            pagerAdapter = new GridPagerAdapter(this);
            super.setAdapter(pagerAdapter);
        } else {
            refresh();
        }
    }

    /** Rebuilds every page from the adapter, e.g. after an item's state changed. */
    public void refresh() {
        if (pagerAdapter != null) {
            measureGrid();
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void measureGrid() {
        itemsPerPage = adapter.getItemsPerPage();
        // A null item list counts as zero items.
        itemCount = adapter.getItems() == null ? 0 : adapter.getItems().size();
        pageCount = adapter.getPageCount();
        // Example: 8 items per page gives 3 columns and (8 + 2) / 3 = 3 rows, and 2 per page gives
        // 2 columns and 1 row. itemsPerPage must be positive, since 0 gives 0 columns and the rows
        // division would divide by zero.
        columns = Math.min(itemsPerPage, MAX_COLUMNS);
        rows = (itemsPerPage + columns - 1) / columns;
    }

    public void setHorizontalSpacing(int spacing) {
        horizontalSpacing = spacing;
        // Changing the spacing only requests a layout; the geometry is not measured again.
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }
}
