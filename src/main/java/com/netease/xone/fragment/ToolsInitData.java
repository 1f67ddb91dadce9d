/*
 * Device and app details that buildInitJson fills and Gson serializes for the page; owner is
 * transient, so it never appears in the JSON.
 */
package com.netease.xone.fragment;

public class ToolsInitData {
    public ToolsInitData(FragmentToolsExplorer owner) {
        this.owner = owner;
    }

    final transient FragmentToolsExplorer owner;
	public String appDisplayName;
	public String appName;
	public String appVer;
	public String appOSModule;
	public String phoneModule;

	public String osVer;
	public String protocolVer;
	public String deviceId;
	public String bundleid;
	public String channel;
	
	public String screenSize;
}
