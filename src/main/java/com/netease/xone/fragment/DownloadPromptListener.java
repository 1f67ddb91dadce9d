/*
 * Bridges the download dialog's button callback back to the tapped tool cell through its
 * ToolGridClickListener.
 */
package com.netease.xone.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.netease.framework.ui.DialogButtonListener;

/**
 * Listens to the download prompt. Only button -2, its download button, acts: handleTool then
 * downloads the tool. Other buttons do nothing here.
 */
class DownloadPromptListener implements DialogButtonListener {
	DownloadPromptListener(ToolGridClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onDialogButton(DialogInterface dialog, int which, int flag,
			View view) {
		// BUTTON_NEGATIVE is the constant -2; handleTool receives the cell's ToolsFragment and
		// tool entry from the click listener.
		if (which == DialogInterface.BUTTON_NEGATIVE)
			ToolsFragment.handleTool(
					clickListener.adapter.fragment,
					clickListener.item);
	}

	final ToolGridClickListener clickListener;
}
