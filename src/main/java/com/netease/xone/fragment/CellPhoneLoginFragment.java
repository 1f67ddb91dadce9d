/*
 * Phone-number login screen. It validates the two inputs, shows a cancellable progress dialog and
 * starts a login request whose id is kept in requestId, which LoginCallback matches against.
 * Helper listener classes receive this fragment and use its package-private fields, such as
 * fragmentManager for opening the register and forgot-password screens. The login callback is
 * added on each attempt and also removed in onDestroy. A Timer created in onStart and cancelled in
 * onStop schedules the keyboard task.
 */
package com.netease.xone.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.log.Logger;
import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.DialogCancelCallback;
import com.netease.xone.widget.EditTextWithClear;

import java.util.Timer;

import util.DeviceInfo;
import protocol.NetworkManager;
import protocol.ProtocolCallback;

public class CellPhoneLoginFragment extends BaseProgressFragment {
	EditText accountInput;
	private EditText passwordInput;
	private Button loginButton;
	int requestId;
	FragmentManager fragmentManager;
	private Timer timer;
	private DialogCancelCallback cancelListener = new LoginCancelListener(this);

	/**
	 * Checks run in this order: empty account, empty password, then phone-number format. The first
	 * failure shows its toast and returns before any network call. Both inputs are trimmed, so a
	 * password of only spaces counts as empty.
	 */
	final void doLogin() {
		String account = accountInput.getText().toString().trim();
		String pwd = passwordInput.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			showToast(R.string.inputPhoneNumberHint);
			return;
		}
		
		if (TextUtils.isEmpty(pwd)) {
			showToast(R.string.input_password);
			return;
		}
		
		if (!DeviceInfo.isPhoneNumber(account)) {
			showToast(R.string.phoneNumInvalid);
			return;
		}
		
		// The listener is registered before login is called, so it is already in place when the
		// request goes out.
		showProgressDialog(getActivity(), getString(R.string.logining), cancelListener);
		NetworkManager.getInstance().addCallback(loginListener);
		requestId = NetworkManager.getInstance().login(4, account, pwd);
	}
	
	@SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.d("FragCellPhoneLogin", "onCreateView");
		
		this.setHasOptionsMenu(true);
		// Captured here because the register and forgot-password listeners use it when clicked.
		fragmentManager = getFragmentManager();
		getActivity().setTitle(R.string.cellphoneLogin);
		View v = inflater.inflate(R.layout.fragment_cellphone_login, container, false);
		accountInput = (EditTextWithClear)v.findViewById(R.id.cellphoneLoginAccount);
		passwordInput = (EditTextWithClear)v.findViewById(R.id.cellphoneLoginPassword);
		if (0 != 0) {
			accountInput.setText(null);
		}
		passwordInput.setOnKeyListener(new PasswordKeyListener(this));
		loginButton = (Button)v.findViewById(R.id.cellphoneLoginBtn);
		loginButton.setOnClickListener(new LoginClickListener(this));
		Button registerBtn = (Button)v.findViewById(R.id.cellphoneRegisterBtn);
		registerBtn.setOnClickListener(new CellPhoneRegisterClickListener(this));
		TextView forgetPasswordTxt=(TextView)v.findViewById(R.id.cellphoneLoginForgotPassword);
		SpannableString content=new SpannableString(getString(R.string.forgetPassword));
    	// The underline spans the whole text, from index 0 to its length.
    	content.setSpan(new UnderlineSpan(), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	forgetPasswordTxt.setText(content);		
    	
    	forgetPasswordTxt.setOnClickListener(new ForgotPasswordClickListener(this));

		return v;
	}

    @Override
    public void onStart() {
        super.onStart();
        // A new Timer is made on every start because onStop cancels the old one, and a cancelled
        // Timer cannot schedule again.
        timer = new Timer();
        timer.schedule(new ShowKeyboardTask(this), 300);
        accountInput.requestFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        timer.cancel();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	NetworkManager.getInstance().removeCallback(loginListener);
    }

    ProtocolCallback loginListener = new LoginCallback(this);
}
