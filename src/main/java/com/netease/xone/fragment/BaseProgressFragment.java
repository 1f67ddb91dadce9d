/*
 * Thin wrapper forwarding progress and toast calls to the host activity and to BaseFragment.
 */
package com.netease.xone.fragment;

import android.content.Context;

import com.netease.xone.activity.ActivityX1Base;
import com.netease.xone.widget.DialogCancelCallback;

/**
 * A screen that shows a progress dialog while a request runs. The dialog is the host activity's
 * loading dialog; cancelling it calls the given callback.
 */
public class BaseProgressFragment extends BaseFragment {

	public void showProgressDialog(Context context, String text, DialogCancelCallback callback) {
		((ActivityX1Base) context).showLoading(text, callback);
	}

	public void dismissProgressDialog() {
		((ActivityX1Base) getActivity()).dismissLoading();
	}

	public void showToastMessage(String text) {
		showToast(text);
	}
}
