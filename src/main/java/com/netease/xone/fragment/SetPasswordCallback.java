/*
 * Protocol callback for SetPasswordFragment that chains the password-set reply into a login and
 * reports either step's outcome on the fragment.
 */
package com.netease.xone.fragment;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.User;

/**
 * Once the password is set, signs in with it (the same request id field follows the sign-in);
 * a sign-in closes the login screen. Errors show the server's text.
 */
class SetPasswordCallback extends ProtocolCallback {
    final SetPasswordFragment fragment;

    SetPasswordCallback(SetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPasswordSet(int requestId, Object data) {
        if (fragment.requestId == requestId) {
            // Overwriting requestId makes the login reply pass the checks below and leaves the
            // set-password id stale.
            fragment.requestId = NetworkManager.getInstance().login(4, fragment.phoneNumber, fragment.password);
        }
    }

    @Override
    public void onPasswordSetError(int requestId, int errorCode, String message) {
        // Both errors share one handler; its requestId check works for either step since the field
        // holds whichever request is current.
        onLoginError(requestId, errorCode, message);
    }

    @Override
    public void onLoginSuccess(int requestId, User user) {
        if (fragment.requestId == requestId) {
            fragment.dismissProgress();
            // Finishing the activity ends the whole phone flow, not only this step.
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onLoginError(int requestId, int errorCode, String message) {
        if (fragment.requestId == requestId) {
            fragment.dismissProgress();
            fragment.showError(message);
        }
    }
}
