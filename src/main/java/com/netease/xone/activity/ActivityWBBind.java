package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Binds a share account.
 */
public class ActivityWBBind extends ActivityX1Base {
    public static final String EXTRA_CODE = "code";

    public static void start(Fragment fragment, int code) {
        Intent intent = new Intent(fragment.getActivity(), ActivityWBBind.class);
        intent.putExtra(EXTRA_CODE, code);
        fragment.startActivity(intent);
    }
}
