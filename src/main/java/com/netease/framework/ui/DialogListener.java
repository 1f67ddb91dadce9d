/*
 * Implemented by callers of DialogHelper.showAlert and showConfirm and of DialogUtil.showDialog;
 * DialogButtonDispatcher calls it before any DialogButtonListener.
 */
package com.netease.framework.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Button callback of the dialogs DialogHelper builds. which is the button code:
 * DialogInterface.BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2) or BUTTON_NEUTRAL (-3); flag is 0 and
 * view null, since these dialogs carry no extra control.
 */
public interface DialogListener {
    void onDialogClick(DialogInterface dialog, int which, int flag, View view);
}
