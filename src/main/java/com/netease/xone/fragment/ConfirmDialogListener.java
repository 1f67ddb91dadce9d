/*
 * Handles a dialog button by passing its tool entry to ToolsFragment.onToolConfirmed when the
 * positive button is pressed.
 */
package com.netease.xone.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.netease.framework.ui.DialogButtonListener;
import com.netease.xone.dataMgr.ToolEntry;

class ConfirmDialogListener implements DialogButtonListener {
	ConfirmDialogListener(ToolsFragment fragment, ToolEntry entry) {
		this.fragment = fragment;
		this.item = entry;
	}

	@Override
	public void onDialogButton(DialogInterface dialog, int which, int flag,
			View view) {
		// The negative and neutral buttons do nothing here.
		if (which == DialogInterface.BUTTON_POSITIVE)
			ToolsFragment.onToolConfirmed(fragment,
					item);
	}

	final ToolsFragment fragment;
	final ToolEntry item;
}
