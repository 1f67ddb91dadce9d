/*
 * Passes -1 as the negative button, which text() maps to null so no negative button is shown. The
 * icon, title, message, neutral and positive buttons and the listener pass through to
 * DialogHelper.showConfirm.
 */
package com.netease.framework.ui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A confirm dialog with one (positive) button.
 */
public class DialogUtil {
    public static AlertDialog showDialog(Activity activity, int icon, int titleRes, int messageRes,
            int neutralRes, int positiveRes, DialogListener listener) {
        return DialogHelper.showConfirm(activity, icon, titleRes, messageRes, neutralRes,
                positiveRes, -1, listener);
    }
}
