/*
 * Adapts DialogInterface.OnClickListener to this package's two listener types. onClick forwards
 * the button code, with flag 0 and a null view, first to the DialogListener and then to the
 * DialogButtonListener. Either may be null, and DialogHelper always sets only one.
 */
package com.netease.framework.ui;

import android.content.DialogInterface;

/**
 * Hands a dialog button click, with its button code, to whichever listener the dialog was given.
 */
class DialogButtonDispatcher implements DialogInterface.OnClickListener {
    final DialogListener listener;
    final DialogButtonListener buttonListener;

    DialogButtonDispatcher(DialogListener listener, DialogButtonListener buttonListener) {
        this.listener = listener;
        this.buttonListener = buttonListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (listener != null) {
            listener.onDialogClick(dialog, which, 0, null);
        }
        if (buttonListener != null) {
            buttonListener.onDialogButton(dialog, which, 0, null);
        }
    }
}
