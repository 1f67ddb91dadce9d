/*
 * Receives download events for one tool package URL and forwards them to the listener list it
 * shares with ToolPackageManager, so listeners attached later through loadPackage also hear them.
 * A finished download starts a background PackageUnzipTask. The unzip-phase notifiers read this
 * object's fields for the package id, key, version and listener list.
 */
package com.netease.xone.widget;

import com.netease.http.download.DownloadListener;

import java.io.File;
import java.util.ArrayList;

class PackageDownloadCallback implements DownloadListener {
	final ToolPackageManager manager;
	/**
	 * This is the same ArrayList object that manager.listenersByKey held under key when this
	 * callback was created.
	 */
	final ArrayList listeners;
	final String packageId;
	final String key;
	final String version;
	/**
	 * These hold the last byte counts seen, and UnzipProgressNotifier repeats them while
	 * unzipping.
	 */
	long totalBytes;
	long loadedBytes;
	
	PackageDownloadCallback(ToolPackageManager manager, 
			ArrayList listeners, String packageId, String key, String version) {
		this.manager = manager;
		this.listeners = listeners;
		this.packageId = packageId;
		this.key = key;
		this.version = version;
	}			
	
	@Override
	public void onProgress(long loadedBytes, long totalBytes, int progress, int downloadSpeed) {
		// 下载进度占90%， 解压进度占10%
		if (listeners != null && listeners.size() != 0) {
			for (ToolPackageListener listener : (ArrayList<ToolPackageListener>) listeners) {
				// Download progress is scaled into 0 to 90, leaving 90 to 100 for unzipping. For
				// example, 50 becomes 50 * 9 / 10 = 45.
				listener.onProgress(packageId, loadedBytes, totalBytes, progress * 9 / 10, downloadSpeed);
			}
			
			this.totalBytes = totalBytes;
			this.loadedBytes = loadedBytes;
		}
	}
	
	@Override
	public void onFinished(String localFilePath) {
		// 下载完成的结果
		File file = new File(localFilePath);
		
		// A missing file is reported as ERROR_UNKNOWN to every listener, and the URL's listener
		// entry is removed.
		if (!file.exists()) {
			for (ToolPackageListener listener : (ArrayList<ToolPackageListener>) listeners) {
				listener.onError(packageId, "未知错误", manager.ERROR_UNKNOWN);
			}
			listeners.clear();
			manager.listenersByKey.remove(key);
			return;
		}
		
		// The flag is set before the thread starts, so a loadPackage call that arrives meanwhile
		// only attaches its listener. A second finish for the same id while unzipping starts no
		// new thread.
		if (manager.unzippingFlags.get(packageId) == null || !manager.unzippingFlags.get(packageId)) {
			// 异步解压，启动解压线程
			Thread task = new Thread(new PackageUnzipTask(this, file));
			task.setPriority(Thread.MIN_PRIORITY);
			manager.unzippingFlags.put(packageId, true);
			task.start();
		}
	}

	@Override
	public void onErrorCode(String errorMessage, int errorCode) {
		// Nothing is reported or removed when no listener is attached.
		if (listeners != null && listeners.size() != 0) {
			// 下载错误
			for (ToolPackageListener listener : (ArrayList<ToolPackageListener>) listeners) {
				listener.onError(packageId, errorMessage, errorCode);
			}
			
			listeners.clear();
			manager.listenersByKey.remove(key);
			manager.downloadTasks.remove(key);
		}
	}
	
}
