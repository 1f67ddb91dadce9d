/*
 * A TimerTask that asks the input method manager to show the soft keyboard for the login fragment.
 */
package com.netease.xone.fragment;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Opens the soft keyboard for the login screen (scheduled 300 ms after it starts).
 */
class ShowKeyboardTask extends TimerTask {
	final CellPhoneLoginFragment fragment;

	ShowKeyboardTask(CellPhoneLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Activity activity = fragment.getActivity();
		// The timer fires after a delay, so the fragment may have left its activity by then;
		// nothing happens in that case.
		if (activity != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// toggleSoftInput flips the keyboard, so if it is already open this call hides it.
			inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
