/*
 * Bridges a progress dialog's cancel callback to NetworkManager, cancelling whichever request id
 * the CaptchaFragment holds in verifyRequestId when the cancel happens.
 */
package com.netease.xone.fragment;

import com.netease.xone.widget.DialogCancelCallback;

import protocol.NetworkManager;

/**
 * Cancelling the progress dialog cancels only the pending verify, not the send.
 */
class VerifyCancelListener implements DialogCancelCallback {
	VerifyCancelListener(CaptchaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
		NetworkManager.getInstance().cancelRequest(
				fragment.verifyRequestId);
	}

	final CaptchaFragment fragment;
}
