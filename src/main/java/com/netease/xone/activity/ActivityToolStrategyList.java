package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A section's strategy list.
 */
public class ActivityToolStrategyList extends ActivityX1Base {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";

    public static void launch(Context context, String id, String name) {
        Intent intent = new Intent(context, ActivityToolStrategyList.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }
}
