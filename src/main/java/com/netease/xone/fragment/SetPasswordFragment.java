/*
 * Collects the new password, sends setPassword with the type, number and captcha from its
 * arguments, and leaves the rest to SetPasswordCallback. newInstance packs the three values into
 * the arguments bundle; onCreate reads them back and registers the callback, which onDestroy
 * removes. requestId is shared with the callback and the cancel listener, and names the request in
 * flight.
 */
package com.netease.xone.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.DialogCancelCallback;

import protocol.NetworkManager;
import protocol.ProtocolCallback;

/**
 * Last step of the cellphone flow: with the verified captcha, sets the password of the number
 * (registering it for type 1, a new password otherwise), then signs in with it.
 */
public class SetPasswordFragment extends CellphoneBaseFragment {
    private static final String KEY_CELLPHONE_TYPE = "cellphone_type";
    private static final String KEY_CELLPHONE_NUMBER = "cellphone_number";
    private static final String KEY_CAPTCHA = "captcha";
    int cellphoneType;
    String phoneNumber;
    String captcha;
    String password;
    /**
     * Set by setPassword() and replaced by the callback with the login's id; the cancel listener
     * reads it at cancel time.
     */
    int requestId;
    EditText passwordInput;

    public static SetPasswordFragment newInstance(int cellphoneType, String phoneNumber, String captcha) {
        SetPasswordFragment fragment = new SetPasswordFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_CELLPHONE_TYPE, cellphoneType);
        args.putString(KEY_CELLPHONE_NUMBER, phoneNumber);
        args.putString(KEY_CAPTCHA, captcha);
        // Kept in the arguments bundle rather than in fields, so the values survive the fragment
        // being recreated.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        cellphoneType = args.getInt(KEY_CELLPHONE_TYPE);
        phoneNumber = args.getString(KEY_CELLPHONE_NUMBER);
        captcha = args.getString(KEY_CAPTCHA);
        NetworkManager.getInstance().addCallback(protocolListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Type 1 is titled as registration, every other type as password recovery.
        getActivity().setTitle(cellphoneType == 1 ? R.string.cellphoneRegister : R.string.findPassword);
        View view = inflater.inflate(R.layout.fragment_set_password, container, false);
        passwordInput = (EditText) view.findViewById(R.id.setPasswordInput);
        Button doneButton = (Button) view.findViewById(R.id.setPasswordBtn);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NetworkManager.getInstance().removeCallback(protocolListener);
    }

    final void setPassword() {
        // Trimmed, so a password of only spaces counts as empty and no request is sent.
        password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            showMessage(R.string.input_password);
            return;
        }
        showProgress(getActivity(), getString(R.string.setting_password), cancelListener);
        requestId = NetworkManager.getInstance().setPassword(cellphoneType, phoneNumber, captcha, password);
    }

    @Override
    protected void goBack() {
        // Only pops the stack, so with nothing stacked the back key does not finish the activity
        // as closeFragment would.
        getFragmentManager().popBackStack();
    }

    private DialogCancelCallback cancelListener = new DialogCancelCallback() {
        @Override
        public void onCancel() {
            NetworkManager.getInstance().cancelRequest(requestId);
        }
    };
    /**
     * Created with the instance, so it exists before onCreate registers it.
     */
    private ProtocolCallback protocolListener = new SetPasswordCallback(this);
}
