package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A tool's web page or package.
 */
public class ActivityToolsExplorer extends ActivityX1Base {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_PATH = "path";

    public static void launchUrl(Context context, String url) {
        Intent intent = new Intent(context, ActivityToolsExplorer.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    public static void launchLocal(Context context, String path) {
        Intent intent = new Intent(context, ActivityToolsExplorer.class);
        intent.putExtra(EXTRA_PATH, path);
        context.startActivity(intent);
    }

    public static void launchWithPath(Context context, String path) {
        Intent intent = new Intent(context, ActivityToolsExplorer.class);
        intent.putExtra(EXTRA_PATH, path);
        context.startActivity(intent);
    }
}
