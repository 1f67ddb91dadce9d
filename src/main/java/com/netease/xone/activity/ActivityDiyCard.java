package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * The DIY card maker.
 */
public class ActivityDiyCard extends ActivityX1Base {
    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityDiyCard.class);
        context.startActivity(intent);
    }
}
