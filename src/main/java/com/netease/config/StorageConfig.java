/*
 * Builds storage paths from the application context, so getDataPath only works once the
 * application's onCreate has stored its instance.
 */
package com.netease.config;

import com.netease.app.AppContext;

/**
 * Folders under the app's own storage.
 */
public class StorageConfig {

    /** The app's files folder; its parent holds the other app folders (such as tool packages). */
    public static String getDataPath() {
        return AppContext.getContext().getFilesDir().getAbsolutePath();
    }
}
