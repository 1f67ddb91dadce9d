/*
 * Gson wrapper for the page's app list; list stays null when the JSON has no list field, and
 * fillInstalledApps then skips it.
 */
package com.netease.xone.fragment;

import java.util.ArrayList;

public class AppList {
    final transient FragmentToolsExplorer owner;

    public AppList(FragmentToolsExplorer owner) {
        this.owner = owner;
    }

    public ArrayList<AppInfo> list;
}
