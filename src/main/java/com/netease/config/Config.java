package com.netease.config;

/**
 * Build settings.
 */
public class Config {

    /** True for a debug build, which talks to the test servers. */
    public static final boolean DEBUG = false;
}
