/*
 * Key listener for the password field that turns Enter into a login.
 */
package com.netease.xone.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the password field logs in.
 */
class PasswordKeyListener implements View.OnKeyListener {
	final CellPhoneLoginFragment fragment;

	PasswordKeyListener(CellPhoneLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_ENTER) {
			return false;
		}
		// Both the down and up events of Enter are consumed, but only the up starts a login, so
		// one press sends one request.
		if (event.getAction() == KeyEvent.ACTION_UP) {
			fragment.doLogin();
		}
		return true;
	}
}
