package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

import com.netease.xone.dataMgr.ParcelableArgument;

/**
 * The compose screen for a post.
 */
public class ActivityDiscuss extends ActivityX1Base {
    public static final String EXTRA_ARGUMENT = "argument";

    public static void launch(Context context, ParcelableArgument argument) {
        Intent intent = new Intent(context, ActivityDiscuss.class);
        intent.putExtra(EXTRA_ARGUMENT, argument);
        context.startActivity(intent);
    }
}
