/*
 * Receives unzip progress on the worker thread and posts one UnzipProgressNotifier per update to
 * the manager's handler, so listeners are never called from the unzip thread.
 */
package com.netease.xone.widget;

import common.ProgressCallback;

//监听解压的进度
class UnzipProgressListener implements ProgressCallback {
	final PackageUnzipTask task;
	
	UnzipProgressListener(PackageUnzipTask task) {
		this.task = task;
	}
	
	@Override
	public void onProgress(long totalBytes, long completed, int progress) {
		task.downloadCallback.manager.handler.post(new UnzipProgressNotifier(this, progress));
	}
}
