package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * An info's detail.
 */
public class ActivityInfoDetail extends ActivityX1Base {
    public static final String EXTRA_INFO_ID = "info_id";

    public static void launch(Context context, String infoId) {
        Intent intent = new Intent(context, ActivityInfoDetail.class);
        intent.putExtra(EXTRA_INFO_ID, infoId);
        context.startActivity(intent);
    }
}
