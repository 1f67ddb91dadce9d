/*
 * Runs on the manager's handler after unzipping fails with an IOException and reports ERROR_IO to
 * every waiting listener. It then clears the shared listener list and removes the listener and
 * download-task entries for the URL key, so a later load starts fresh.
 */
package com.netease.xone.widget;

import java.util.ArrayList;

//IO错误
class IoErrorNotifier implements Runnable {
	final PackageUnzipTask task;
	
	IoErrorNotifier(PackageUnzipTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// The cast is needed because the callback stores its list as a raw ArrayList.
		for (ToolPackageListener listener : (ArrayList<ToolPackageListener>) task.downloadCallback.listeners) {
			listener.onError(task.downloadCallback.packageId, "io错误", task.downloadCallback.manager.ERROR_IO);
		}
		
		task.downloadCallback.listeners.clear();
		task.downloadCallback.manager.listenersByKey.remove(task.downloadCallback.key);
		task.downloadCallback.manager.downloadTasks.remove(task.downloadCallback.key);
	}
}
