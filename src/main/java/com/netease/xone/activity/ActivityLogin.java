package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The phone login.
 */
public class ActivityLogin extends ActivityX1Base {
    public static final String EXTRA_EXPIRED = "expired";
    public static final String EXTRA_TYPE = "type";

    public static void launch(Context context, boolean expired, int type) {
        Intent intent = new Intent(context, ActivityLogin.class);
        intent.putExtra(EXTRA_EXPIRED, expired);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }
}
