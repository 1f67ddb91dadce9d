package com.netease.framework.inflater;

/**
 * Where NetworkUrlResolver moves the path and query of a network URL.
 */
public class UrlConfig {
    /** Scheme, host and port, with no trailing slash; a setting, pointed at this machine. */
    public static String baseUrl = "http://127.0.0.1";
}
