/*
 * Fragment base adding a refresh when the activity is created, toast shortcuts and a back-key
 * hook.
 */
package com.netease.xone.fragment;

import android.os.Bundle;

import com.netease.framework.ui.ToastHelper;

/**
 * Base of the app's screens. refresh() is called once the screen is created, so a screen that
 * shows cached data first gets the server's data after it. The host activity hands the back key
 * to onBackPressed(), which closes the screen unless overridden.
 */
public class BaseFragment extends LoadableFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so refresh() implementations can use their views, and runs
		// again when the screen is recreated.
		refresh();
	}

	public void showToast(int resId) {
		ToastHelper.show(getActivity(), resId);
	}

	public void showToast(String text) {
		ToastHelper.show(getActivity(), text);
	}

	protected void onBackPressed() {
		closeFragment();
	}

	/** Called by the host activity for the back key. */
	public void onBackKey() {
		onBackPressed();
	}
}
