package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A tool's news list.
 */
public class ActivityToolNews extends ActivityX1Base {
    public static final String EXTRA_REF_ID = "ref_id";

    public static void launch(Context context, String refId) {
        Intent intent = new Intent(context, ActivityToolNews.class);
        intent.putExtra(EXTRA_REF_ID, refId);
        context.startActivity(intent);
    }
}
