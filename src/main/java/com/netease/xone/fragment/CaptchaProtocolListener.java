/*
 * Routes NetworkManager results to a CaptchaFragment. Send and verify errors are filtered by the
 * fragment's stored request ids. A sent captcha locks resend and starts the countdown, and
 * onRegistered moves on to SetPasswordFragment.
 */
package com.netease.xone.fragment;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.netease.xone.hearthstone.R;

import protocol.ProtocolCallback;

class CaptchaProtocolListener extends ProtocolCallback {
	CaptchaProtocolListener(CaptchaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBackRequested(int requestId) {
		fragment.getFragmentManager().popBackStack();
	}

	@Override
	public void onCaptchaError(int requestId, int errorCode, String message) {
		// Ignores errors from any request other than the latest send.
		if (fragment.requestId != requestId)
			return;

        // Error code 24841 locks and dims the resend link, the same as during a countdown.
        if (errorCode == 24841) {
			fragment.resendView.setClickable(false);
			fragment.resendView.setTextColor(fragment.resendColor);
		}
		// Code 24833 shows the user_not_reg string; every other code shows the server's message.
		if (24833 == errorCode)
			fragment.showMessage(R.string.user_not_reg);
		else
			fragment.showError(message);
	}

	@Override
	public void onCaptchaSent(int requestId, String data) {
		fragment.showMessage(R.string.sendVerifyCodeSuccess);
		fragment.countdownView.setVisibility(View.VISIBLE);
		fragment.resendView.setClickable(false);
		fragment.resendView.setTextColor(fragment.resendColor);
		// Starts the 60-second ResendCountDownTimer, whose onFinish unlocks resend.
		fragment.countDownTimer.start();
	}

	@Override
	public void onRegistered(int requestId, Object data) {
		fragment.dismissProgress();
		SetPasswordFragment setPasswordFragment = SetPasswordFragment.newInstance(
				fragment.cellphoneType, fragment.phoneNumber,
				fragment.captcha);
		FragmentManager fragmentManager = fragment.fragmentManager;
		FragmentTransaction transaction = fragmentManager
				.beginTransaction();
		// Adding the replacement to the back stack lets back return to the captcha page.
		transaction.replace(
				R.id.activity_CellPhone_container_id, setPasswordFragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onVerifyError(int requestId, int errorCode, String message) {
		// Only an error from the latest verification dismisses the progress dialog and shows its
		// message.
		if (fragment.verifyRequestId == requestId) {
			fragment.dismissProgress();
			fragment.showError(message);
		}
	}

	final CaptchaFragment fragment;
}
