package com.netease.xone.fragment;

import com.netease.xone.activity.ActivityMain;
import com.netease.xone.activity.ActivityX2Home;

import util.DeviceInfo;

/**
 * Runs 3 seconds after an empty list. It finishes the current activity, opens the X2 or main home
 * screen, and sets hasShown. A screen already left (no activity) does nothing.
 */
class LaunchHomeRunnable implements Runnable {

    final HeadRecommendCallback callback;

    LaunchHomeRunnable(HeadRecommendCallback headRecommendCallback) {
        callback = headRecommendCallback;
    }

    @Override
    public void run() {
        if (callback.fragment.getActivity() == null) {
            return;
        }
        callback.fragment.getActivity().finish();

        // finish() takes effect later, so the same activity is still passed to launch.
        if (DeviceInfo.isX2()) {
            ActivityX2Home.launch(callback.fragment.getActivity());
        } else {
            ActivityMain.launch(callback.fragment.getActivity());
        }

        ToutiaoFragment.hasShown = true;
    }
}
