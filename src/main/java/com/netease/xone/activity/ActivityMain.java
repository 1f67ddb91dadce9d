package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The other edition's home.
 */
public class ActivityMain extends ActivityX1Base {
    public static final String EXTRA_INFO_ID = "info_id";
    public static final String EXTRA_SOURCE_ID = "source_id";
    public static final String EXTRA_ACCEPTED = "accepted";

    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityMain.class);
        context.startActivity(intent);
    }

    public static void launchWithInfo(Context context, String infoId) {
        Intent intent = new Intent(context, ActivityMain.class);
        intent.putExtra(EXTRA_INFO_ID, infoId);
        context.startActivity(intent);
    }

    public static void launchWithSource(Context context, String sourceId, boolean accepted) {
        Intent intent = new Intent(context, ActivityMain.class);
        intent.putExtra(EXTRA_SOURCE_ID, sourceId);
        intent.putExtra(EXTRA_ACCEPTED, accepted);
        context.startActivity(intent);
    }
}
