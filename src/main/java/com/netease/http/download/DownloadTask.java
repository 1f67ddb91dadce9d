/*
 * Runs one download for a URL and reports outcomes to its listener, the DownloadManager, through
 * notifyResult or notifyFailure. start resolves file URLs and existing cache entries at once;
 * otherwise it builds a cacheable request and lets the global mode decide whether the network is
 * used. ProgressCallback writes byte counts and percent into the package fields. info holds a copy
 * of the listener list that travels with each report until release clears both.
 */
package com.netease.http.download;

import android.content.Context;
import android.webkit.URLUtil;

import com.netease.app.AppContext;
import com.netease.http.HttpRequest;
import com.netease.storage.FileStore;
import com.netease.storage.file.CacheFile;
import com.netease.storage.file.FileSource;
import com.netease.task.Task;
import com.netease.task.TaskLoader;
import com.netease.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * -4 is the taskType DownloadManager requires before it forwards any callback.
 */
public class DownloadTask extends Task{
	/**
	 * The task's own listener list. info.listeners is a separate copy taken whenever a new info is
	 * built, so listener changes must touch both.
	 */
	private ArrayList<DownloadListener> listeners;
	DownloadInfo info;

	int percent;
	int state;
	long totalBytes;
	long downloadedBytes;
	/**
	 * Zero until the first progress report, which forces that report out.
	 */
	long lastUpdateTime;
	int lastPercent;
	private String url;
	private long createdTime;
	public DownloadTask(String url, String savePath,
			DownloadListener listener) {
		super(-4);
		listeners = new ArrayList<DownloadListener>();
		this.url = url;
		listeners.add(listener);
	}
	
	void notifyProgress(long downloadBytes, long totalBytes,
			int percent, int state) {
		// The array layout [info, downloaded, total, percent, state] is what DownloadManager and
		// DownloadHandler unpack by index.
		notifyResult(DownloadManager.MSG_PROGRESS, new Object[] { info,
				downloadBytes, totalBytes, percent, state });
	}

	private void notifyFinished(DownloadInfo info) {
		notifyResult(DownloadManager.MSG_FINISHED, info);
		// After finishing, release drops listeners and info, so later add or remove calls do
		// nothing.
		finish();
		release();
	}

	/**
	 * This builds a fresh info for the error report.
	 */
	private void notifyError(String url, int status) {
		info = new DownloadInfo();
		info.listeners.addAll(listeners);
		info.url = this.url;
		notifyResult(DownloadManager.MSG_ERROR, new Object[] {info, url, status});
		finish();
		release();
	}
	
	/**
	 * The request is cacheable so the result reaches FileStore. ProgressCallback is installed as
	 * the request's progress listener to receive byte counts.
	 */
	private HttpRequest createRequest(){
		HttpRequest req = new DownloadRequest(this, url);
		req.markCacheable();
		//需要进度回调
		req.setProgressListener(new ProgressCallback(this));
		return req;
	}

	@Override
	public TaskLoader newLoader(Object data, int code, int timeFromLine) {
		return new CacheLoadTask(this, this, data, code, timeFromLine);
	}

	@Override
	public TaskLoader newLoaderForList(List<Task> reqs, Object data,
			int code, int timeFromLine) {
		return new CacheLoadTask(this, reqs, data, code,
				timeFromLine);
	}

	@Override
	public void start() {
		if (url != null) {
			if(URLUtil.isFileUrl(url)){
				String localPath = url.substring("file://".length());
				File file = new File(localPath);
				CacheFile localFile = new CacheFile(
                        new FileSource(file.getPath()), file.getName());
				info = new DownloadInfo();
				info.listeners.addAll(listeners);
				info.file = localFile;
				info.url = url;
				notifyFinished(info);
			}else{
				//首先检查缓存
				CacheFile file = FileStore.getFile(url);
				if (file != null && file.exists()) {
					info = new DownloadInfo();
					info.listeners.addAll(listeners);
					info.file = file;
					info.url = url;
					notifyFinished(info);
				}else{
					info = new DownloadInfo();
					info.listeners.addAll(listeners);
					info.url = url;
					HttpRequest req = createRequest();
					startByMode(req);
					
				}
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onStatus(int statusCode, Object errorMessage) {
		info.status = statusCode;
		// The info goes out as failure data, the shape DownloadManager.onFailure requires before
		// it forwards a status message.
		notifyFailure(statusCode, info);
	}
	
	public void addListener(DownloadListener listener){
		if (listeners != null) listeners.add(listener);
		// Before start, info is null, so only the own list changes and start copies it later.
		if (info != null) info.listeners.add(listener);
	}
	@Override
	protected void startByMode(Object data) {
		Context ctx = AppContext.getContext();
		// MODE_WIFI_ONLY falls through to default when on wifi, so it downloads like
		// MODE_ALLOW_ALL. MODE_FORBID and MODE_CACHE_ONLY end with an error whose status is the
		// mode.
		switch (DownloadManager.mode) {
		case DownloadManager.MODE_FORBID:
			notifyError(url, DownloadManager.MODE_FORBID);
			break;
		case DownloadManager.MODE_WIFI_ONLY:
			if(!NetworkUtil.isWifi(ctx)){
				notifyError(url, DownloadManager.MODE_WIFI_ONLY);
				break;
			}
		default:
			super.startByMode(data);
			break;
		case DownloadManager.MODE_CACHE_ONLY:
			notifyError(url, DownloadManager.MODE_CACHE_ONLY);
			break;
		}
	}
	
	public int getPercent(){
		return percent;
	}
	@Override
	protected void onFailure(int responseCode, Object data) {
		if(data != null && data instanceof DownloadInfo){
			DownloadInfo info = (DownloadInfo) data;
			// A failure carrying an info is reported as a finish with a copy; DownloadHandler then
			// sends an error if that copy has no file.
			notifyFinished(new DownloadInfo(info));
		}else{
			// With no info, DownloadManager.onFailure drops the failure because its data is null.
			notifyFailure(0, null);
		}
	}

	/**
	 * 删除监听
	 * @param listener
	 */
	public void removeListener(DownloadListener listener){
		if (listeners != null) listeners.remove(listener);
		if (info != null) info.listeners.remove(listener);
	}
	public ArrayList<DownloadListener> getListeners(){
		return listeners;
	}
	
	public void release(){
		if(listeners != null){
			listeners.clear();
		}
		listeners = null;
		info = null;
	}
	
}
