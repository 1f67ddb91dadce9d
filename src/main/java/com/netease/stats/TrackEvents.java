/*
 * Keeps analytics event ids as shared string constants, so every call site logs the same names.
 * Banner clicks have five numbered ids and one catch-all id.
 */
package com.netease.stats;

/**
 * Analytics event ids.
 */
public class TrackEvents {
    public static final String TOOL_OPEN = "tool_open";
    public static final String TOOL_OPEN_LOCAL = "tool_open_local";
    public static final String TOOL_USE_OLD = "tool_use_old";
    public static final String TOOL_PAGE_SELECTED = "tool_page_selected";
    public static final String SHARE_EVENT = "share";
    public static final String BANNER_CLICK_0 = "banner_click_0";
    public static final String BANNER_CLICK_1 = "banner_click_1";
    public static final String BANNER_CLICK_2 = "banner_click_2";
    public static final String BANNER_CLICK_3 = "banner_click_3";
    public static final String BANNER_CLICK_4 = "banner_click_4";
    public static final String BANNER_CLICK_OTHER = "banner_click_other";
}
