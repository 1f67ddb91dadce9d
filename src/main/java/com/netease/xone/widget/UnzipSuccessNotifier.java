/*
 * Runs on the manager's handler after a successful unzip that passed the readiness check. It
 * passes the unzipped folder path to each waiting listener, then clears the shared list and the
 * URL's listener entry. PackageUnzipTask already removed the download task.
 */
package com.netease.xone.widget;

import java.util.ArrayList;

//解压成功
class UnzipSuccessNotifier implements Runnable {
	final PackageUnzipTask task;
	final String path;
	
	UnzipSuccessNotifier(PackageUnzipTask task, String path) {
		this.task = task;
		this.path = path;
	}
	
	@Override
	public void run() {
		for (ToolPackageListener listener : (ArrayList<ToolPackageListener>) task.downloadCallback.listeners) {
			listener.onSuccess(task.downloadCallback.packageId, path);
		}
		
		task.downloadCallback.listeners.clear();
		task.downloadCallback.manager.listenersByKey.remove(task.downloadCallback.key);
	}
}
