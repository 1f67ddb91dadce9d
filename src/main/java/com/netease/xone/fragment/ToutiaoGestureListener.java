/*
 * Handles swipes on the headline screen: a forward swipe is left unhandled, while a back swipe
 * finishes the hosting activity, opens the home screen for the device type and reports the swipe
 * as handled.
 */
package com.netease.xone.fragment;

import com.netease.xone.activity.ActivityMain;
import com.netease.xone.activity.ActivityX2Home;
import com.netease.xone.view.SwipeListener;

import util.DeviceInfo;

class ToutiaoGestureListener implements SwipeListener {
    final ToutiaoFragment fragment;

    ToutiaoGestureListener(ToutiaoFragment f) {
        fragment = f;
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public boolean previous() {
        // finish() only schedules the activity to close, so getActivity() still returns it for the
        // launch below.
        fragment.getActivity().finish();
        if (DeviceInfo.isX2()) {
            ActivityX2Home.launch(fragment.getActivity());
        } else {
            ActivityMain.launch(fragment.getActivity());
        }
        return true;
    }
}
