/*
 * Common base for the app's activities. It sets the LayoutFactory on the layout inflater ahead of
 * the parent onCreate, routes the back key to a BaseFragment found in the content view, and keeps
 * at most one loading dialog in loadingDialog.
 */
package com.netease.xone.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.netease.framework.inflater.LayoutFactory;
import com.netease.xone.fragment.BaseFragment;
import com.netease.xone.widget.CustomMessageDialog;
import com.netease.xone.widget.DialogCancelCallback;

/**
 * Base of the app's activities. It installs the skin engine's LayoutFactory before anything is
 * inflated, hands the back key to the BaseFragment in the content view, and owns the loading
 * dialog.
 */
public class ActivityX1Base extends SherlockFragmentActivity {

	private CustomMessageDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The factory is set before super.onCreate so it is in place before any view is inflated;
		// LayoutInflater accepts a factory only once.
		getLayoutInflater().setFactory(new LayoutFactory(this));
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onBackPressed() {
		// Only a fragment in android.R.id.content is checked; a fragment in another container id
		// falls through to the default back handling.
		Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
		if (fragment instanceof BaseFragment) {
			((BaseFragment) fragment).onBackKey();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Shows the loading dialog with text; cancelling it (its button or the back key) calls callback.
	 */
	public void showLoading(String text, DialogCancelCallback callback) {
		// Any earlier dialog is dismissed first so it is not left showing without a reference.
		dismissLoading();
		loadingDialog = new CustomMessageDialog(this, text, callback);
		loadingDialog.show();
	}

	public void dismissLoading() {
		// Does nothing when no dialog is held, so repeated calls do no harm.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
}
