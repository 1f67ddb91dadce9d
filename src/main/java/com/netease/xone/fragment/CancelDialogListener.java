package com.netease.xone.fragment;

import android.content.DialogInterface;
import android.view.View;

/**
 * Only button -2 acts, opening the tool without downloading. Other buttons do nothing here.
 */
class CancelDialogListener implements com.netease.framework.ui.DialogButtonListener {
	CancelDialogListener(ToolGridClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onDialogButton(DialogInterface dialoginterface, int i, int j,
			View view) {
		if (i == -2)
			ToolsFragment.handleTool(
					clickListener.adapter.fragment,
					clickListener.item);
	}

	final ToolGridClickListener clickListener;
}
