/*
 * Drives the captcha resend lock as a countdown. Each tick writes the remaining seconds to the
 * countdown view, and finishing hides that view and unlocks resend.
 */
package com.netease.xone.fragment;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import com.netease.framework.inflater.ThemeInflater;
import com.netease.xone.hearthstone.R;

class ResendCountDownTimer extends CountDownTimer {
	ResendCountDownTimer(CaptchaFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
	public void onFinish() {
		// On finish, resend is unlocked: white text, clickable, and resendLocked set to false.
		fragment.countdownView.setVisibility(View.GONE);
		fragment.resendView.setTextColor(ThemeInflater.getInstance((Context) null).getColor(R.color.white));
		fragment.resendView.setClickable(true);
		fragment.resendLocked = false;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Whole seconds come from integer division. For example, 45999 ms becomes 45, which is
		// shown as "00:45".
		fragment.countdownView.setText(String.format("00:%02d", Long
				.valueOf(millisUntilFinished / 1000L)));
	}

	final CaptchaFragment fragment;
}
