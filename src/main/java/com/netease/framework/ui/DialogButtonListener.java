/*
 * Reached through DialogButtonDispatcher, which always passes flag 0 and a null view, after any
 * DialogListener.
 */
package com.netease.framework.ui;

import android.content.DialogInterface;
import android.view.View;

/**
 * Button callback of the dialogs DialogHelper builds, with the same arguments as
 * DialogListener.onDialogClick.
 */
public interface DialogButtonListener {
    void onDialogButton(DialogInterface dialog, int which, int flag, View view);
}
