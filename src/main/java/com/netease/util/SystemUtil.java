/*
 * Reads device facts from the Android platform on each call; nothing is cached.
 */
package com.netease.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device and system, as reported to the servers.
 */
public class SystemUtil {

    /** The screen size in pixels, "widthxheight". */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A display of 1080 by 1920 pixels gives "1080x1920", width first.
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /** The device model. */
    public static String getDeviceType() {
        return Build.MODEL;
    }

    /** The Android release, such as "14". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
