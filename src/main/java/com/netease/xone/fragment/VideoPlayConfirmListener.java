/*
 * Confirmation dialog handler that plays the stored video view through the owner fragment only
 * when the positive button was pressed.
 */
package com.netease.xone.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.netease.framework.ui.DialogListener;

class VideoPlayConfirmListener implements DialogListener {

    final VideoLeftClickListener parentListener;
    final View view;

    VideoPlayConfirmListener(VideoLeftClickListener videoLeftClickListener, View v) {
        parentListener = videoLeftClickListener;
        view = v;
    }

    @Override
    public void onDialogClick(DialogInterface dialog, int which, int flag, View special) {
        // Negative or neutral buttons close the dialog without playing.
        if(which == DialogInterface.BUTTON_POSITIVE) {
            parentListener.adapter.owner.playVideo(view);
        }
    }

}
