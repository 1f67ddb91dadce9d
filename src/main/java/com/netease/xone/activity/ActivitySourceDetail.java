package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A source's detail.
 */
public class ActivitySourceDetail extends ActivityX1Base {
    public static final String EXTRA_SOURCE_ID = "source_id";
    public static final String EXTRA_NAME = "name";

    public static void launch(Context context, int sourceId, String name) {
        Intent intent = new Intent(context, ActivitySourceDetail.class);
        intent.putExtra(EXTRA_SOURCE_ID, sourceId);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }
}
