/*
 * Writes debug lines to Android's log and finds log files under the app's data path.
 */
package com.netease.log;

import android.util.Log;

import com.netease.config.StorageConfig;

import java.io.File;

/**
 * The app's log.
 */
public class Logger {

    public static void d(String tag, String msg) {
        // String.valueOf makes a null message log as the text null.
        Log.d(tag, String.valueOf(msg));
    }

    /** The log file of that name (such as the zipped log for feedback) in the app's data folder. */
    public static File getFile(String name) {
        return new File(StorageConfig.getDataPath(), name);
    }

    public static boolean exists(String name) {
        return getFile(name).exists();
    }
}
