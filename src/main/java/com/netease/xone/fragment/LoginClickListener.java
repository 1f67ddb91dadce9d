/*
 * Click listener that starts CellPhoneLoginFragment's login from the tapped view.
 */
package com.netease.xone.fragment;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final CellPhoneLoginFragment fragment;

	LoginClickListener(CellPhoneLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.doLogin();
	}
}
