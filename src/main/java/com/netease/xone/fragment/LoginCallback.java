/*
 * Handles login replies for CellPhoneLoginFragment. Success dismisses the dialog, unregisters the
 * listener and finishes the activity for any request id. An error is acted on only when its
 * request id matches the fragment's requestId.
 */
package com.netease.xone.fragment;

import com.netease.xone.hearthstone.R;

import protocol.meta.User;
import protocol.NetworkManager;
import protocol.ProtocolCallback;

class LoginCallback extends ProtocolCallback {
	final CellPhoneLoginFragment fragment;

	LoginCallback(CellPhoneLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoginSuccess(int requestId, User user) {
		fragment.dismissProgressDialog();
		NetworkManager.getInstance().removeCallback(fragment.loginListener);
		fragment.getActivity().finish();
	}

	@Override
	public void onLoginError(int requestId, int error,
			String message) {
		if (fragment.requestId == requestId) {
			fragment.dismissProgressDialog();
			NetworkManager.getInstance().removeCallback(fragment.loginListener);
			// One specific error code shows a fixed local string; every other error shows the
			// server's message.
			if(24833 == error)
				fragment.showToast(R.string.user_not_reg);
			else
				fragment.showToastMessage(message);
		}
	}
}
