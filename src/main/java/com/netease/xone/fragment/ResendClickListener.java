/*
 * Handles a click on the resend link by sending a new captcha request and marking resend as locked
 * again.
 */
package com.netease.xone.fragment;

import android.view.View;

class ResendClickListener implements View.OnClickListener {
	ResendClickListener(CaptchaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.requestCaptcha();
		// The flag keeps a recreated view dimmed. Dimming the live link waits for onCaptchaSent.
		fragment.resendLocked = true;
	}

	final CaptchaFragment fragment;
}
