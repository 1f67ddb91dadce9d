/*
 * Base screen with empty refresh and loadData hooks and a closeFragment helper shared by every
 * screen below it.
 */
package com.netease.xone.fragment;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * A screen whose content is loaded on demand: refresh() reloads it, loadData() fetches the next
 * part. Both do nothing here. Nothing is loaded on its own; the screen or its host decides when.
 */
public class LoadableFragment extends SherlockFragment implements Refreshable {

	@Override
	public void refresh() {
	}

	public void loadData() {
	}

	/**
	 * Pops this screen off the back stack, or closes the activity when nothing is stacked.
	 */
	public void closeFragment() {
		// With an empty back stack there is no screen to return to, so the whole activity closes
		// instead.
		if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else {
			getActivity().finish();
		}
	}
}
