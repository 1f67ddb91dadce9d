package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * The settings screen.
 */
public class ActivityMy extends ActivityX1Base {
    public static void launch(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityMy.class);
        fragment.startActivity(intent);
    }
}
