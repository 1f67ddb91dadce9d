package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Mentions of a name.
 */
public class ActivityAt extends ActivityX1Base {
    public static final String EXTRA_NAME = "name";

    public static void launch(Context context, String name) {
        Intent intent = new Intent(context, ActivityAt.class);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }
}
