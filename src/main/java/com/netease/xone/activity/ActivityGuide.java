package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The first-launch guide.
 */
public class ActivityGuide extends ActivityX1Base {
    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityGuide.class);
        context.startActivity(intent);
    }
}
