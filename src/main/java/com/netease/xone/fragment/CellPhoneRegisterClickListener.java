/*
 * Opens PhoneInputFragment.newInstance(1) in the login activity's container and adds it to the
 * back stack so Back returns to login. It relies on fragmentManager having been set in
 * onCreateView.
 */
package com.netease.xone.fragment;

import android.view.View;

import com.netease.xone.hearthstone.R;

class CellPhoneRegisterClickListener implements View.OnClickListener {
	final CellPhoneLoginFragment fragment;

	CellPhoneRegisterClickListener(CellPhoneLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		PhoneInputFragment f=PhoneInputFragment.newInstance(1);
		fragment.fragmentManager.beginTransaction()
						.replace(R.id.activity_CellPhone_container_id, f)
						.addToBackStack(null).commit();
	}
}
