package com.netease.xone.fragment;

import com.netease.xone.widget.DialogCancelCallback;

import protocol.NetworkManager;

class RetryListener implements DialogCancelCallback {
	final CellPhoneLoginFragment fragment;

	RetryListener(CellPhoneLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel() {
		NetworkManager.getInstance().cancelRequest(
				fragment.requestId);
	}
}
