package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Plays a video URL.
 */
public class ActivityMovieView extends ActivityX1Base {
    public static final String EXTRA_URL = "url";

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, ActivityMovieView.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }
}
