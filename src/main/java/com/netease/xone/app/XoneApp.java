package com.netease.xone.app;

import app.BaseApplication;

/**
 * The app's Application.
 */
public class XoneApp extends BaseApplication {

    public static XoneApp getInstance() {
        return (XoneApp) BaseApplication.getInstance();
    }
}
