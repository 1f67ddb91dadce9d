package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Shares a text and an image.
 */
public class ActivityShare extends ActivityX1Base {
    public static final String EXTRA_CODE = "code";
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_PATH = "path";

    public static void start(Fragment fragment, int code, String text, String path) {
        Intent intent = new Intent(fragment.getActivity(), ActivityShare.class);
        intent.putExtra(EXTRA_CODE, code);
        intent.putExtra(EXTRA_TEXT, text);
        intent.putExtra(EXTRA_PATH, path);
        fragment.startActivity(intent);
    }
}
