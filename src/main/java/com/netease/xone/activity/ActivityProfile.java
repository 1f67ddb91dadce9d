package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A user's profile.
 */
public class ActivityProfile extends ActivityX1Base {
    public static final String EXTRA_USER_ID = "user_id";

    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, ActivityProfile.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }
}
