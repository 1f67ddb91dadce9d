/*
 * A static screen that sets the activity title and inflates a fixed layout; it loads nothing.
 */
package com.netease.xone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.xone.hearthstone.R;

/**
 * The function introduction opened from the About screen: the app's features in text.
 */
public class FunctionIntroFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set in onCreateView, so the title is applied again whenever the view is rebuilt.
		getActivity().setTitle(R.string.about_function);
		return inflater.inflate(R.layout.fragment_function_intro, container, false);
	}
}
