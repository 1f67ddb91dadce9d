/*
 * Runs on the manager's handler when the unzip finished but the folder failed the readiness check.
 * It deletes that folder and the zip, reports ERROR_UNKNOWN to each waiting listener, then clears
 * the list and the URL's listener entry. PackageUnzipTask already removed the download-task entry.
 */
package com.netease.xone.widget;

import common.CommonUtil;

import java.util.ArrayList;

//未知错误
class UnknownErrorNotifier implements Runnable {
	final PackageUnzipTask task;
	final String path;
	
	UnknownErrorNotifier(PackageUnzipTask task, String path) {
		this.task = task;
		this.path = path;
	}
	
	@Override
	public void run() {
		CommonUtil.deletePath(path);
		task.zipFile.delete();
		
		for (ToolPackageListener listener : (ArrayList<ToolPackageListener>) task.downloadCallback.listeners) {
			listener.onError(task.downloadCallback.packageId, "未知错误", task.downloadCallback.manager.ERROR_UNKNOWN);
		}
		
		task.downloadCallback.listeners.clear();
		task.downloadCallback.manager.listenersByKey.remove(task.downloadCallback.key);
	}
}
