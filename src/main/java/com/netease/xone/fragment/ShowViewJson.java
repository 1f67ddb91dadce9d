/*
 * Gson target for the page's view and URL requests. to picks the screen, and id, name, url or
 * content carry its data. The transient owner stays out of the JSON.
 */
package com.netease.xone.fragment;

public class ShowViewJson {
    final transient FragmentToolsExplorer owner;

    public ShowViewJson(FragmentToolsExplorer owner) {
        this.owner = owner;
    }

	public String to;

	public String id;
	public String name;

	public String url;
	
	public String content;
}
