/*
 * Runs on the manager's handler after a ZipException and reports ERROR_UNZIP to each waiting
 * listener. It then clears the shared list and removes both the listener and download-task entries
 * for the URL key. PackageUnzipTask already deleted the partial folder and the zip.
 */
package com.netease.xone.widget;

import java.util.ArrayList;

//解压错误
class UnzipErrorNotifier implements Runnable {
	final PackageUnzipTask task;
	
	UnzipErrorNotifier(PackageUnzipTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		for (ToolPackageListener listener : (ArrayList<ToolPackageListener>) task.downloadCallback.listeners) {
			listener.onError(task.downloadCallback.packageId, "解压错误", task.downloadCallback.manager.ERROR_UNZIP);
		}
		
		task.downloadCallback.listeners.clear();
		task.downloadCallback.manager.listenersByKey.remove(task.downloadCallback.key);
		task.downloadCallback.manager.downloadTasks.remove(task.downloadCallback.key);
	}
}
