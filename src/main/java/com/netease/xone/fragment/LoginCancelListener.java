/*
 * Cancels CellPhoneLoginFragment's pending request when its progress dialog is cancelled.
 */
package com.netease.xone.fragment;

import com.netease.xone.widget.DialogCancelCallback;

import protocol.NetworkManager;

class LoginCancelListener implements DialogCancelCallback {
	final CellPhoneLoginFragment fragment;

	LoginCancelListener(CellPhoneLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
		// requestId is read at cancel time, so the request the fragment stored last is the one
		// cancelled.
		NetworkManager.getInstance().cancelRequest(
				fragment.requestId);
	}
}
