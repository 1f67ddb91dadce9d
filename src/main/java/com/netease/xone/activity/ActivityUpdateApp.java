package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Shows a newer version and downloads it.
 */
public class ActivityUpdateApp extends ActivityX1Base {
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_VERSION = "version";

    public static void launch(Context context, String address, String description, String version) {
        Intent intent = new Intent(context, ActivityUpdateApp.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        intent.putExtra(EXTRA_VERSION, version);
        context.startActivity(intent);
    }
}
