package com.netease.log;

import android.util.Log;

/**
 * The app's log.
 */
public class Logger {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
