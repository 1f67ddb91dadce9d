/*
 * Handles the dialog's cancel button the same way as the back key. The callback is read at click
 * time, so one assigned after this listener was attached still fires.
 */
package com.netease.xone.widget;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
	final CustomMessageDialog dialog;
	
	DialogCancelClickListener(CustomMessageDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.cancelCallback != null) {
			dialog.cancelCallback.onCancel();
		}
		dialog.dismiss();
	}
}
