/*
 * Rebases a network (http or https) URL onto UrlConfig.baseUrl, keeping only its path and query as
 * returned by URL.getFile. Non-network or malformed input returns null.
 */
package com.netease.framework.inflater;

import android.webkit.URLUtil;

import java.net.MalformedURLException;
import java.net.URL;

public class NetworkUrlResolver implements UrlResolver{

	@Override
	public String resolve(String url) {
        if(!URLUtil.isNetworkUrl(url))
            return null;
        
		URL parsed = null;
		try {
			parsed = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		String file = parsed.getFile();
		return UrlConfig.baseUrl + file;
	}

}
