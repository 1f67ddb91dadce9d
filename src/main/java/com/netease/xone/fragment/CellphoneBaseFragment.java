/*
 * Adds alias methods for toasts and the progress dialog, and routes the back key through goBack()
 * so each phone step can choose its own back behaviour.
 */
package com.netease.xone.fragment;

import android.content.Context;

import com.netease.xone.widget.DialogCancelCallback;

/**
 * The phone login steps' base: BaseProgressFragment's services under the names these screens
 * call. The back key goes to goBack().
 */
public class CellphoneBaseFragment extends BaseProgressFragment {

	public void showMessage(int resId) {
		showToast(resId);
	}

	public void showError(String text) {
		showToast(text);
	}

	public void showProgress(Context context, String text, DialogCancelCallback callback) {
		showProgressDialog(context, text, callback);
	}

	public void dismissProgress() {
		dismissProgressDialog();
	}

	@Override
	protected void onBackPressed() {
		goBack();
	}

	protected void goBack() {
		// Default back action: pop the stack or finish the activity; SetPasswordFragment overrides
		// this to only pop.
		closeFragment();
	}
}
