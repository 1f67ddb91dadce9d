/*
 * Lays out one page of the horizontal grid pager as equally sized cells, placed row by row in a
 * block centred on the page, with gaps taken from the owning pager's spacing fields. The cell size
 * is the first child's unconstrained measured size, so every child is placed at that size.
 * setGridSize must run before layout, because columns is used as a divisor there.
 */
package com.netease.xone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

class GridPageLayout extends ViewGroup {
	final HoriGridPager pager;
	private int columns;
	private int rows;

	public GridPageLayout(HoriGridPager pager, Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.pager = pager;
	}

	public GridPageLayout(HoriGridPager pager, Context context, AttributeSet attrs) {
		super(context, attrs);
		this.pager = pager;
	}

	public GridPageLayout(HoriGridPager pager, Context context) {
		super(context);
		this.pager = pager;
	}

	public void setGridSize(int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// With no children there is no first child to take the cell size from, so nothing is laid
		// out.
		if (getChildCount() == 0) return;

		l -= this.getPaddingLeft();
		t -= this.getPaddingTop();
		r -= this.getPaddingRight();
		b -= this.getPaddingBottom();

		// Every cell uses the first child's measured size, so a larger or smaller child still gets
		// a cell of this size.
		View child = this.getChildAt(0);
		child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		int defWidth = child.getMeasuredWidth();
		int defHeight = child.getMeasuredHeight();

		// centre the grid of equally sized cells
		int ml = (r - l - defWidth * columns - pager.horizontalSpacing * (columns - 1)) / 2;
		// ml and mt are the leftover space split evenly on both sides. For example, with r - l =
		// 480, cells 100 wide, 4 columns and spacing 10, ml = (480 - 400 - 30) / 2 = 25. If the
		// block is wider than the page the margin goes negative and the block spills over both
		// edges equally.
		int mt = (b - t - defHeight * rows - pager.verticalSpacing * (rows - 1)) / 2;

		for (int i = 0; i < this.getChildCount(); ++i) {
			// Children fill the grid row by row: with 4 columns, child 5 goes to row 1, column 1.
			// The row is not checked against rows.
			int row = i / columns;
			int col = i % columns;
			this.getChildAt(i).measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			this.getChildAt(i).layout(
				ml + col * (defWidth + pager.horizontalSpacing),
				mt + row * (defHeight + pager.verticalSpacing),
				ml + col * (defWidth + pager.horizontalSpacing) + defWidth,
				mt + row * (defHeight + pager.verticalSpacing) + defHeight);
		}
	}
}
