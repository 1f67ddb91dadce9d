/*
 * Dialog button handler for the first-launch no-network alert: any button, whatever `which` holds,
 * finishes the activity that hosts the callback's fragment.
 */
package com.netease.xone.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.netease.framework.ui.DialogListener;

class ExitActivityListener implements DialogListener {

final HeadRecommendCallback callback;

ExitActivityListener(HeadRecommendCallback headRecommendCallback) {
    callback = headRecommendCallback;
}

@Override
public void onDialogClick(DialogInterface dialog, int which, int flag, View special) {
    callback.fragment.getActivity().finish();
}
}
