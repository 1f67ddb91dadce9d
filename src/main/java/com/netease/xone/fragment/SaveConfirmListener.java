/*
 * Positive-button handler of the save confirmation dialog; confirming runs saveCard, which
 * switches to share mode when the save succeeds.
 */
package com.netease.xone.fragment;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {
    final DiyCardFragment fragment;

    SaveConfirmListener(DiyCardFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        this.fragment.saveCard();
    }
}
