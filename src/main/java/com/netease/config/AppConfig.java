package com.netease.config;

/**
 * App settings.
 */
public class AppConfig {

    /** True when the app runs against the test servers; follows Config.DEBUG. */
    public static final boolean isTest = Config.DEBUG;
}
