/*
 * Supplies the pages of HoriGridPager's ViewPager-style pager. Each position gets a fresh
 * GridPageLayout holding that page's slice of the GridAdapter's items, and the page count is read
 * from the pager's pageCount field. notifyDataSetChanged arms a countdown, so the next getCount()
 * calls to getItemPosition answer POSITION_NONE and those pages are dropped and rebuilt.
 */
package com.netease.xone.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

class GridPagerAdapter extends PagerAdapter {
	final HoriGridPager pager;
	/**
	 * Number of getItemPosition calls that still answer POSITION_NONE; it is armed by
	 * notifyDataSetChanged.
	 */
	private int pendingRefreshCount = 0;

	GridPagerAdapter(HoriGridPager pager)
	{
		this.pager = pager;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public int getCount() {
		return pager.pageCount;
	}

	@Override
	public int getItemPosition(Object object) {
		if (pendingRefreshCount > 0) {
			--pendingRefreshCount;
			return POSITION_NONE;

		} else {
			return super.getItemPosition(object);
		}
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridPageLayout holder = new GridPageLayout(pager, pager.getContext());
		holder.setLayoutParams(new RelativeLayout.LayoutParams(
			RelativeLayout.LayoutParams.FILL_PARENT,
			RelativeLayout.LayoutParams.FILL_PARENT));

		holder.setGridSize(pager.columns, pager.rows);

		// The slice is clamped to the item count. For example, with 20 items, 9 per page and
		// position 2, start is 18 and end is min(20, 27) = 20, so the last page holds two cells.
		int start = position * pager.itemsPerPage;
		int end = pager.itemCount < pager.itemsPerPage * (position + 1) ?
			pager.itemCount : pager.itemsPerPage * (position + 1);

		for (int i = start; i < end; ++i) {
			// The index inside the page is i minus the page start; the row is that index divided
			// by columns and the column is the remainder.
			holder.addView(pager.adapter.createItemView(position,
					i - pager.itemsPerPage * position,
					(i - pager.itemsPerPage * position) / pager.columns,
					(i - pager.itemsPerPage * position) % pager.columns,
					pager.adapter.getItems().get(i)));
		}

		container.addView(holder, 0);
		return holder;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void notifyDataSetChanged() {
		// Set before the superclass call, because the superclass call makes the ViewPager ask
		// getItemPosition for each of its current pages.
		pendingRefreshCount = getCount();
		super.notifyDataSetChanged();
	}

}
