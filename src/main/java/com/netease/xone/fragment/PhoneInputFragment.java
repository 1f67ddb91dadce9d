/*
 * Serves as the first page of the cellphone flow. It takes a phone number, checks that it is
 * non-empty and passes DeviceInfo.isPhoneNumber, then replaces itself with a CaptchaFragment for
 * that number on the back stack. The cellphone type arrives in the arguments, chooses the title
 * and is passed on unchanged. onStart focuses the input and opens the keyboard after a short
 * delay. A PhoneInputProtocolListener stays registered with NetworkManager from onCreate to
 * onDestroy.
 */
package com.netease.xone.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.EditTextWithClear;

import java.util.Timer;
import java.util.TimerTask;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import util.DeviceInfo;

/**
 * Cellphone input page.
 */
public class PhoneInputFragment extends CellphoneBaseFragment {
    private static final String KEY_CELLPHONE_TYPE = "cellphone_type";
    private int cellphoneType;
    private int titleRes;
    private FragmentManager fragmentManager;
    EditText phoneInput;
    private Button nextButton;
    private Timer timer;

    /**
     * Stores the type in the arguments, which onCreateView reads.
     */
    public static PhoneInputFragment newInstance(int cellphoneType) {
        PhoneInputFragment phoneInputFragment = new PhoneInputFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CELLPHONE_TYPE, cellphoneType);
        phoneInputFragment.setArguments(args);
        return phoneInputFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // A missing key leaves cellphoneType at 0, which gives the find-password title.
        if (args != null && args.containsKey(KEY_CELLPHONE_TYPE)) {
            cellphoneType = args.getInt(KEY_CELLPHONE_TYPE);
        }
        if (cellphoneType == 1) {
            titleRes = R.string.cellphoneRegister;
        } else {
            titleRes = R.string.findPassword;
        }
        getActivity().setTitle(titleRes);
        // Kept for the transaction in submitPhone.
        fragmentManager = getFragmentManager();
        View view = inflater.inflate(R.layout.fragment_input_phone_number, container, false);
        phoneInput = (EditTextWithClear) view.findViewById(R.id.inputPhoneNumInput);
        nextButton = (Button) view.findViewById(R.id.cellphoneNextBtn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPhone();
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // protocolListener is set by a field initializer, so it already exists when this runs.
        NetworkManager.getInstance().addCallback(protocolListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The keyboard opens after 300 ms on a Timer thread, which onStop ends. Focus is requested
        // immediately.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity.
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);
        phoneInput.requestFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A cancelled Timer cannot be reused, so onStart creates a fresh one.
        timer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addCallback in onCreate.
        NetworkManager.getInstance().removeCallback(protocolListener);
    }

    final void submitPhone() {
        String phoneNum = phoneInput.getText().toString();
        // The value -1 marks valid input. Generated resource ids are positive, so any chosen
        // message id passes the >= 0 test below.
        int resId = -1;
        // Emptiness is checked first. Empty input shows the hint, text that fails isPhoneNumber
        // shows the invalid-number message, and only text passing both moves on.
        if (TextUtils.isEmpty(phoneNum)) {
            resId = R.string.inputPhoneNumberHint;
        } else if (!DeviceInfo.isPhoneNumber(phoneNum)) {
            resId = R.string.phoneNumInvalid;
        }
        if (resId >= 0) {
            showMessage(resId);
        } else {
            // CaptchaFragment sends its captcha request as soon as it is created, so this
            // transaction also triggers the send.
            CaptchaFragment captchaFragment = CaptchaFragment.newInstance(cellphoneType,
                    phoneNum);
            FragmentTransaction fragmentTransaction =
                    fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.activity_CellPhone_container_id, captchaFragment);
            // Adding to the back stack lets back, or the captcha page's goBack, return here.
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void goBack() {
        // Pops the latest back-stack entry.
        getFragmentManager().popBackStack();
    }

    private ProtocolCallback protocolListener = new PhoneInputProtocolListener(this);
}
