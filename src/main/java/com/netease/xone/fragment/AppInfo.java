/*
 * One app entry in the page's JSON; fillInstalledApps sets ver and installed when the package
 * exists, and the transient owner stays out of the JSON.
 */
package com.netease.xone.fragment;

public class AppInfo {
    final transient FragmentToolsExplorer owner;

    public String id;
    public String appid;
    public String ver;
    public boolean installed;

    public AppInfo(FragmentToolsExplorer owner) {
        this.owner = owner;
    }
}
