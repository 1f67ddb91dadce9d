/*
 * Abstract item source for HoriGridPager: subclasses supply the item list, the page count and the
 * items per page, and build each cell's view from its page, in-page index, row, column and item.
 */
package com.netease.xone.view;

import android.view.View;

import java.util.ArrayList;

public abstract class GridAdapter<T> {
	final HoriGridPager pager;

	public GridAdapter(HoriGridPager pager)
	{
		this.pager = pager;
	}

	public abstract int getItemsPerPage();
	public abstract View createItemView(int pageIndex, int indexInPage, int row, int col, T item);
	public abstract int getPageCount();
	public abstract ArrayList<T> getItems();
}
