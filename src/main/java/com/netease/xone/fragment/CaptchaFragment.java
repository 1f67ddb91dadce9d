/*
 * Runs the captcha step of a cellphone flow. onCreate reads the cellphone type and number from the
 * arguments, picks the title, sends the first captcha request and registers
 * CaptchaProtocolListener with NetworkManager. onCreateView then builds the description, code
 * input, resend link and countdown. ResendClickListener, ResendCountDownTimer and
 * CaptchaProtocolListener read and write the package-private fields directly, so the request ids,
 * resendLocked and the views are state shared among them. Network results are matched against
 * requestId and verifyRequestId, and the next button sends the typed code for verification.
 */
package com.netease.xone.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.framework.inflater.ThemeInflater;
import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.DialogCancelCallback;
import com.netease.xone.widget.EditTextWithClear;

import java.util.Timer;
import java.util.TimerTask;

import protocol.NetworkManager;
import protocol.ProtocolCallback;

public class CaptchaFragment extends CellphoneBaseFragment {
    private static final String KEY_CELLPHONE_TYPE = "cellphone_type";
    private static final String KEY_CELLPHONE_NUMBER = "cellphone_number";
    int cellphoneType;
    private int titleRes;
    /**
     * Holds the id returned by the latest sendCaptcha call; CaptchaProtocolListener ignores
     * captcha errors carrying any other id.
     */
    int requestId;
    /**
     * Holds the id of the latest verifyCaptcha call, which onVerifyError compares the same way.
     */
    int verifyRequestId;
    /**
     * Holds the code last submitted for verification; onRegistered hands it to
     * SetPasswordFragment.
     */
    String captcha;
    /**
     * Holds the dim color for the locked resend link. It is read from the theme in onCreate and
     * reapplied each time the link is locked again.
     */
    int resendColor;
    boolean resendLocked = true;
    String phoneNumber;
    /**
     * Captured in onCreateView and used by CaptchaProtocolListener to replace this page with
     * SetPasswordFragment.
     */
    FragmentManager fragmentManager;
    EditText captchaInput;
    TextView resendView;
    TextView countdownView;
    private TextView descView;
    private Button nextButton;
    private Timer timer;

    /**
     * Stores the type and number as arguments, which onCreate reads back.
     */
    public static CaptchaFragment newInstance(int cellphoneType, String phoneNumber) {
        CaptchaFragment captchaFragment = new CaptchaFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CELLPHONE_TYPE, cellphoneType);
        args.putString(KEY_CELLPHONE_NUMBER, phoneNumber);
        captchaFragment.setArguments(args);
        return captchaFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // The fragment lifecycle runs onCreate before onCreateView, so titleRes and phoneNumber
        // are already set here.
        getActivity().setTitle(titleRes);
        fragmentManager = getFragmentManager();
        View view = inflater.inflate(R.layout.fragment_input_captcha, container, false);

        descView = (TextView) view.findViewById(R.id.inputCaptchaDesc);
        descView.setText(getString(R.string.inputCaptchaDesc1, phoneNumber));
        captchaInput = (EditTextWithClear) view.findViewById(R.id.inputCaptchaInput);
        countdownView = (TextView) view.findViewById(R.id.inputCaptchaResendCountDownTimer);
        resendView = (TextView) view.findViewById(R.id.inputCaptchaResend);
        resendView.setOnClickListener(new ResendClickListener(this));
        // resendLocked is true while the countdown runs, so resend stays unclickable and dimmed.
        // It starts true, so the first view is locked while the first send is pending.
        if (resendLocked) {
            resendView.setClickable(false);
            resendView.setTextColor(resendColor);
        }
        nextButton = (Button) view.findViewById(R.id.cellphoneNextBtn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCaptcha();
            }
        });

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Both keys must be present. Otherwise cellphoneType stays 0 and phoneNumber stays null.
        // For example, with no arguments the page gets the find-password title and, because the
        // number is empty, shows the invalid-number message instead of sending a request.
        if (args != null && args.containsKey(KEY_CELLPHONE_TYPE)
                && args.containsKey(KEY_CELLPHONE_NUMBER)) {
            cellphoneType = args.getInt(KEY_CELLPHONE_TYPE);
            phoneNumber = args.getString(KEY_CELLPHONE_NUMBER);
        }
        // Only type 1 selects the registration title; any other value selects find-password.
        if (cellphoneType == 1) {
            titleRes = R.string.cellphoneRegister;
        } else {
            titleRes = R.string.findPassword;
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The request goes out as soon as the fragment is created, before its view exists. The
            // result arrives later through protocolListener.
            requestCaptcha();
        } else {
            showMessage(R.string.phoneNumInvalid);
        }
        // Registered here and removed in onDestroy, so results reach this fragment for its whole
        // lifetime.
        NetworkManager.getInstance().addCallback(protocolListener);
        resendColor = ThemeInflater.getInstance((Context) null).getColor(R.color.login_cellphone_resend);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The keyboard opens after 300 ms on a Timer thread, which onStop ends. Focus is requested
        // at once.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    InputMethodManager inputMethodManager = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, 300);
        captchaInput.requestFocus();
    }

    @Override
    public void onStop() {
        super.onStop();
        // A cancelled java.util.Timer cannot schedule again, which is why onStart builds a new one
        // each time.
        timer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate, so network results stop reaching this
        // fragment once it is destroyed.
        NetworkManager.getInstance().removeCallback(protocolListener);

        if (countDownTimer != null) {
            // Stops a running countdown so its onTick and onFinish no longer touch this fragment's
            // views.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    final void verifyCaptcha() {
        captcha = captchaInput.getText().toString();
        // An empty code only shows a prompt and sends nothing. Otherwise a progress dialog opens
        // with captchaListener as its cancel callback, and then the verify request is sent.
        if (TextUtils.isEmpty(captcha)) {
            showMessage(R.string.inputVerifyCodePrompt);
        } else {
            showProgress(getActivity(), getString(R.string.chapchaChecking), captchaListener);
            verifyRequestId = NetworkManager.getInstance().verifyCaptcha(cellphoneType, phoneNumber,
                    captcha);
        }
    }

    final void requestCaptcha() {
        // Overwriting requestId means only the newest send's errors are handled.
        requestId = NetworkManager.getInstance().sendCaptcha(cellphoneType, phoneNumber);
    }

    @Override
    protected void goBack() {
        // Returns to the page below; PhoneInputFragment pushes this page onto the back stack.
        getFragmentManager().popBackStack();
    }

    /**
     * The timer runs 60 * 1000 = 60000 ms with a 1000 ms interval, so it ticks about once a second
     * for one minute; onCaptchaSent starts it. These three fields are set at construction, so they
     * exist before onCreate registers protocolListener.
     */
    CountDownTimer countDownTimer = new ResendCountDownTimer(this, 60 * 1000, 1000);
    private DialogCancelCallback captchaListener = new VerifyCancelListener(this);
    private ProtocolCallback protocolListener = new CaptchaProtocolListener(this);
}
