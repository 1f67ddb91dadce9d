package com.netease.xone.fragment;

import com.netease.xone.activity.ActivityMain;
import com.netease.xone.activity.ActivityX2Home;

import util.DeviceInfo;

/**
 * Runs the same steps as LaunchHomeRunnable, scheduled by the error path when the cached list is
 * empty. It finishes the activity, opens the X2 or main home screen, and sets hasShown. A screen
 * already left (no activity) does nothing.
 */
class LaunchHomeDelayRunnable implements Runnable {

    final HeadRecommendCallback callback;

    LaunchHomeDelayRunnable(HeadRecommendCallback headRecommendCallback) {
        callback = headRecommendCallback;
    }

    @Override
    public void run() {
        if (callback.fragment.getActivity() == null) {
            return;
        }
        callback.fragment.getActivity().finish();

        if (DeviceInfo.isX2()) {
            ActivityX2Home.launch(callback.fragment.getActivity());
        } else {
            ActivityMain.launch(callback.fragment.getActivity());
        }

        ToutiaoFragment.hasShown = true;
    }

}
