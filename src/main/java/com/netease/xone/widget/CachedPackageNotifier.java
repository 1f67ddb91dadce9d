/*
 * Reports success for a tool package whose unzipped folder already exists.
 * ToolPackageManager.loadPackage posts it with a delay. Afterwards it drops the listener list and
 * download task stored under the package URL key.
 */
package com.netease.xone.widget;

import java.io.File;

class CachedPackageNotifier implements Runnable {
    final ToolPackageManager owner;
    final ToolPackageListener listener;
    final String packageId;
    final File file;
    final String key;
    
    CachedPackageNotifier(ToolPackageManager owner, 
    		ToolPackageListener listener, String packageId, 
    		File file, String key) {
    	this.owner = owner;
        this.listener = listener;
        this.packageId = packageId;
        this.file = file;
        this.key = key;
    }

	@Override
	public void run() {
		// A null listener is allowed, and the map cleanup below still runs.
		if (listener != null) {
			listener.onSuccess(packageId, file.getPath());
		}

		owner.listenersByKey.remove(key);
		owner.downloadTasks.remove(key);
	}
}
