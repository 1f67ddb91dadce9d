/*
 * Reports unzip progress on the handler thread, reusing the last download byte counts and a speed
 * of 0.
 */
package com.netease.xone.widget;

import java.util.ArrayList;

//通知解压的进度
class UnzipProgressNotifier implements Runnable {
	final UnzipProgressListener listenerOwner;
	final int progress;
	
	UnzipProgressNotifier(UnzipProgressListener owner, int progress) {
		listenerOwner = owner;
		this.progress = progress;
	}
	
	@Override
	public void run() {
		for (ToolPackageListener listener : (ArrayList<ToolPackageListener>) listenerOwner.task.downloadCallback.listeners) {
			// Unzip progress from 0 to 100 maps into 90 to 100 with integer division. For example,
			// 45 becomes 4 + 90 = 94.
			listener.onProgress(listenerOwner.task.downloadCallback.packageId, 
					listenerOwner.task.downloadCallback.loadedBytes, listenerOwner.task.downloadCallback.totalBytes, progress / 10 + 90, 0);
		}
	}
}
