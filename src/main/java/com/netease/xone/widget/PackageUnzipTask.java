/*
 * Unzips a downloaded package on a background thread into a folder under packageDir named by the
 * id_version key, then posts the outcome to the manager's handler so listeners run on that
 * handler's thread. Every outcome clears the package's unzipping flag. The ZIP and I/O failure
 * paths also delete the partial folder and the zip file here.
 */
package com.netease.xone.widget;

import common.CommonUtil;
import common.ZipUtil;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

class PackageUnzipTask implements Runnable {  
	final PackageDownloadCallback downloadCallback;
	final File zipFile;
	
	PackageUnzipTask(PackageDownloadCallback downloadCallback, File zipFile) {
		this.downloadCallback = downloadCallback;  
		this.zipFile = zipFile;
	}
	
	@Override
	public void run() {
		downloadCallback.manager.unzippingFlags.put(downloadCallback.packageId, true);
		
		// For example, id "abc" and version "2" give a folder named abc_2 under packageDir.
		String dstPath = downloadCallback.manager.packageDir + "/" + downloadCallback.manager.buildKey(downloadCallback.packageId, downloadCallback.version);
		// ZipException is a subclass of IOException, so it must be caught first to get its own
		// ERROR_UNZIP report.
		try {
			ZipUtil.unzip(zipFile, dstPath, new UnzipProgressListener(this));
		} catch (ZipException e) {
			// 解压过程发生错误
			e.printStackTrace();
			
			downloadCallback.manager.unzippingFlags.put(downloadCallback.packageId, false);
			CommonUtil.deletePath(dstPath);
			zipFile.delete();
			
			downloadCallback.manager.handler.post(new UnzipErrorNotifier(this));
			return;
		} catch (IOException e) {
			// IO错误
			e.printStackTrace();
			
			downloadCallback.manager.unzippingFlags.put(downloadCallback.packageId, false);
			CommonUtil.deletePath(dstPath);
			zipFile.delete();
			
			downloadCallback.manager.handler.post(new IoErrorNotifier(this));
			return;
		}
		
		// A clean unzip still counts as failed unless the marker file and index.html exist.
		// Deleting the folder and zip is then left to UnknownErrorNotifier.
		if (!downloadCallback.manager.isPackageReady(dstPath)) {
			// 未知错误，删除解压缓存
			downloadCallback.manager.unzippingFlags.put(downloadCallback.packageId, false);
			
			downloadCallback.manager.handler.post(new UnknownErrorNotifier(this, dstPath));
			downloadCallback.manager.downloadTasks.remove(downloadCallback.key);
		} else {

			downloadCallback.manager.unzippingFlags.put(downloadCallback.packageId, false);
			downloadCallback.manager.handler.post(new UnzipSuccessNotifier(this, dstPath));
			downloadCallback.manager.downloadTasks.remove(downloadCallback.key);
		}
	}
}
