package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The guess pages.
 */
public class ActivityGuess extends ActivityX1Base {
    public static final String EXTRA_ID = "id";

    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityGuess.class);
        context.startActivity(intent);
    }

    public static void launchWithId(Context context, String id) {
        Intent intent = new Intent(context, ActivityGuess.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }
}
