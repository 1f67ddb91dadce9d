/*
 * Returns the application instance as a Context through BaseApplication.getInstance, so it is null
 * before the application's onCreate runs.
 */
package com.netease.app;

import android.content.Context;

import app.BaseApplication;

/**
 * The application context, for code that has none at hand.
 */
public class AppContext {

    public static Context getContext() {
        return BaseApplication.getInstance();
    }
}
