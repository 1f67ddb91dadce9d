/*
 * Shows a tool cell's icon and hides the cell's text title once the icon image loads.
 */
package com.netease.xone.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.netease.xone.widget.LoadingImageView;

class ToolIconView extends LoadingImageView {
	ToolIconView(ToolGridAdapter gridAdapter, Context context,
			TextView titleView) {
		super(context);
		this.adapter = gridAdapter;
		this.titleView = titleView;
	}

	/**
	 * Empty override, so nothing runs on failure.
	 */
	@Override
	public void onLoadFailed(int id) {
	}

	@Override
	public void onLoadSuccess(int id, Bitmap bitmap) {
		// The title is hidden before the bitmap goes to the parent. On failure it stays visible as
		// the cell's only label.
		this.titleView.setVisibility(View.INVISIBLE);
		super.onLoadSuccess(id, bitmap);
	}

	final TextView titleView;
	final ToolGridAdapter adapter;
}
