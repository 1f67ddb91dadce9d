/*
 * Mutable record of one download's URL, listeners, file, error text and status.
 */
package com.netease.http.download;

import com.netease.storage.file.CacheFile;

import java.util.ArrayList;

public class DownloadInfo {
	public DownloadInfo(){};
	/**
	 * Copies references only, so the copy shares the original's listeners list and file.
	 */
	public DownloadInfo(DownloadInfo info){
		this.url = info.url;
		this.listeners = info.listeners;
		this.file = info.file;
		this.errorMessage = info.errorMessage;
		this.status = info.status;
	}
	public ArrayList<DownloadListener> listeners = new ArrayList<DownloadListener>();
	public String url;
	public CacheFile file;
	public String errorMessage;
	public int status;
}
