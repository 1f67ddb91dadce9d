/*
 * Lays out tool cells in a fixed-column grid centered horizontally on the screen. onMeasure takes
 * the full given width and computes its height from the row count and ToolListFragment's static
 * item size, padding and spacing. onLayout then places children row by row, using the first
 * child's measured size for every cell. setColumns must be given a positive count before the first
 * measure, since both passes divide by it.
 */
package com.netease.xone.fragment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import util.DeviceInfo;

class ToolGridLayout extends ViewGroup {

	/**
	 * Kept for onLayout, which casts it to Activity to read the screen width, so the grid must be
	 * built with an Activity context.
	 */
	private Context context;
	private int columns;

	public ToolGridLayout(Context context) {
		super(context);
		this.context = context;
	}

	public ToolGridLayout(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
	}

	public ToolGridLayout(Context context, AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		this.context = context;
	}
	
	public void setColumns(int col){
		this.columns = col;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
				
		if(getChildCount()==0) return ;
		View item = getChildAt(0);
		int width = item.getMeasuredWidth();
		int height = item.getMeasuredHeight();
		
		int screenWidth =  DeviceInfo.getScreenWidth((Activity) context);
		// Nominal grid width, for example video mode at density 1: 2*120 + 2*24 + 1*32 = 320 px;
		// on a 480 px screen the margin is 160, so every cell shifts right by 80.
		int gridWidth = columns * ToolListFragment.itemWidth + ToolListFragment.gridPaddingHorizontal * 2
				+ ToolListFragment.gridSpacingHorizontal * (columns - 1);
		// leftover horizontal space, split evenly to center the grid
		int margin = screenWidth-gridWidth;
		for (int i = 0; i < getChildCount(); i++) {
			int row = i / columns;
			int col = i % columns;
			
			// Cell i goes to row i/columns and column i%columns; with 4 columns child 5 sits at
			// row 1, column 1, its left edge at width + spacing + margin/2.
			getChildAt(i).layout(col* (width + ToolListFragment.gridSpacingHorizontal) + margin/2, 
					row* (height + ToolListFragment.gridSpacingVertical) ,
					col* (width + ToolListFragment.gridSpacingHorizontal)+width + margin/2, 
					row* (height + ToolListFragment.gridSpacingVertical)+height);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth      = MeasureSpec.getSize(widthMeasureSpec);
		int itemsCount    = getChildCount();
		
		// number of rows
		int height =0;
		// Ceiling division: 9 items in 4 columns give 3 rows.
		if (itemsCount % columns == 0) {
			height = itemsCount / columns;
		}else {
			height = itemsCount / columns + 1;
		}
		// Rows of items plus padding above and below plus spacing between rows; strategy mode at
		// density 1 with 3 rows gives 3*66 + 2*17 + 2*20 = 272 px.
		int h = ToolListFragment.itemHeight * height + ToolListFragment.gridPaddingVertical * 2 + (height-1) * ToolListFragment.gridSpacingVertical;
		
		int specWidth = maxWidth;
		setMeasuredDimension(specWidth, h);
		for (int i = 0; i < itemsCount; i++) {
			View current = getChildAt(i);
			// Children carry fixed itemWidth by itemHeight LayoutParams, so measureChild gives
			// each that size.
			measureChild(current, widthMeasureSpec, heightMeasureSpec);	
		}
	}
	
}
