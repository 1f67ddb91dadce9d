package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Search box and results.
 */
public class ActivityGlobalSearch extends ActivityX1Base {
    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityGlobalSearch.class);
        context.startActivity(intent);
    }
}
