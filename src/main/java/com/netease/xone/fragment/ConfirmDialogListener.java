package com.netease.xone.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.netease.xone.dataMgr.ToolEntry;

/**
 * Only button -1 (BUTTON_POSITIVE) confirms the tool. Any other button does nothing.
 */
class ConfirmDialogListener implements com.netease.framework.ui.DialogButtonListener {
	ConfirmDialogListener(ToolsFragment fragment, ToolEntry toolentry) {
		this.fragment = fragment;
		this.item = toolentry;
	}

	@Override
	public void onDialogButton(DialogInterface dialoginterface, int i, int j,
			View view) {
		if (i == -1)
			ToolsFragment.onToolConfirmed(fragment,
					item);
	}

	final ToolsFragment fragment;
	final ToolEntry item;
}
