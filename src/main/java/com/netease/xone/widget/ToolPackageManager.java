/*
 * Downloads tool packages by URL, unzips each one into a folder named by id and version, and
 * reports progress, success or failure to any number of listeners per package. Three maps
 * coordinate the work: listener lists and download callbacks are keyed by package URL, while
 * unzipping flags are keyed by package id. Download events flow into PackageDownloadCallback,
 * which starts PackageUnzipTask. That task and its notifiers post results through handler and
 * clear the map entries when done.
 */
package com.netease.xone.widget;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.config.StorageConfig;
import com.netease.http.download.DownloadListener;
import com.netease.http.download.DownloadManager;
import com.netease.xone.dataMgr.ToolEntry;

import db.store.ToolDataStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

// 工具解压包
public class ToolPackageManager {
	private static ToolPackageManager instance;
	
	public static ToolPackageManager getInstance() {
		if (instance == null) {
			instance = new ToolPackageManager();
		}
		return instance;
	}
	
	// 工具包对应目录
	final String packageDir = new File(StorageConfig.getDataPath()).getParent() + "/tool_package/";
	
	// 判断指定目录是否是正常的工具包，事实上是是否存在x1toolpackage和index.html
	final boolean isPackageReady(String path) {
		// A null or empty path is never ready. Otherwise the folder, its x1toolpackage marker and
		// index.html must all exist.
		if (path != null && !path.equals("")) {
			String tag = path + "/x1toolpackage";
			String index = path + "/index.html";
			File pathFile = new File(path);
			File tagFile = new File(tag);
			File indexFile = new File(index);
			return pathFile.exists() && tagFile.exists() && indexFile.exists();
		}
		
		return false;
	}
	
	final String buildKey(String toolId, String version) {
		// For example, toolId "abc" and version "2" give "abc_2", which is also the package's
		// folder name under packageDir.
		return toolId + "_" + version;
	}
	
	// 工具对象索引
	HashMap<String, ArrayList<ToolPackageListener>> listenersByKey = new HashMap<String, ArrayList<ToolPackageListener>>();
	
	// 工具解压标志
	HashMap<String, Boolean> unzippingFlags = new HashMap<String, Boolean>();
	
	// 工具下载任务
	HashMap<String, DownloadListener> downloadTasks = new HashMap<String, DownloadListener>();
	
	// 错误码
	final int ERROR_UNZIP = 1000;
	final int ERROR_IO = 1001;
	final int ERROR_UNKNOWN = 1002;
	
	/**
	 * Created with no arguments, so it posts to the looper of the thread that constructed the
	 * singleton, and every notifier runs there. The first getInstance call must therefore come
	 * from a thread with a Looper.
	 */
	Handler handler = new Handler();
	
	/**
	 * The key is the package URL used by loadPackage. A missing list makes this a no-op.
	 */
	public void removeListener(String key, ToolPackageListener listener) {
		if (listenersByKey.get(key) != null) {
			listenersByKey.get(key).remove(listener);
		}
	}
	
	// 下载指定工具包，如果在下载队列中，则不会重复下载。
	// 如果不在下载队列并指定的packageVersion已经存在，则不会重复下载
	public void loadPackage(String packageId, String packageVersion, String packageUrl, ToolPackageListener listener) {
		// An empty URL returns at once without calling the listener.
		if (TextUtils.isEmpty(packageUrl)) {
			return;
		}
		
		// While the package is unzipping, the listener joins the list under the URL and is told
		// 90, the point where the download ends and the unzip begins.
		if (unzippingFlags.get(packageId) != null && unzippingFlags.get(packageId)) {
			// 已经在解压，简单的挂上listener
			if (listenersByKey.get(packageUrl) == null) {
				listenersByKey.put(packageUrl, new ArrayList<ToolPackageListener>());
			}
			
			ArrayList<ToolPackageListener> listeners = listenersByKey.get(packageUrl);
			if (listener != null && !listeners.contains(listener)) {
				listener.onProgress(packageId, 0, 0, 90, 0);
				listeners.add(listener);
			}
		} else {
			if (packageId != null && packageVersion != null) {
				File path = new File(packageDir + "/" + buildKey(packageId, packageVersion));
				// An existing folder for this id and version counts as installed. The listener
				// hears 100 and gets success 200 ms later through CachedPackageNotifier, which
				// also drops the URL's map entries.
				if (path.exists()) {
					// 已经存在指定的版本包就不需要重复下载
					if (listener != null) {
						listener.onProgress(packageId, 0, 0, 100, 0);
					}
					
					new Handler().postDelayed(new CachedPackageNotifier(this, listener, packageId, path, packageUrl), 200);
					return;
				}
			}
			
			if (listenersByKey.get(packageUrl) == null) {
				listenersByKey.put(packageUrl, new ArrayList<ToolPackageListener>());
			}
			
			// 开始下载
			ArrayList<ToolPackageListener> listeners = listenersByKey.get(packageUrl);
			// Adding to the existing list also reaches a callback that is already running, because
			// that callback holds this same list.
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
			
			DownloadListener task = downloadTasks.get(packageUrl);
			// A new callback is created only when none is stored for the URL.
			if (task == null) {
				task = new PackageDownloadCallback(this, listeners, packageId, packageUrl, packageVersion);
				// If DownloadManager already has the file, progress 80 is scaled to 72 and
				// onFinished starts the unzip straight away from this thread. The new callback is
				// not stored in downloadTasks.
				if (DownloadManager.getInstance().isCached(packageUrl)) {
					task.onProgress(0, 0, 80, 0);
					task.onFinished(DownloadManager.getInstance().getCachedFile(packageUrl).getPath());
					// 已下载的包只解压，不再下载
					return;
				}
			}
			
			// A download already running for the URL is not started twice, and the callback is
			// stored only when a download is started.
			if (!DownloadManager.getInstance().isDownloading(packageUrl)) {
				DownloadManager.getInstance().startDownload(packageUrl, "", task);
				downloadTasks.put(packageUrl, task);
			}
		}
	}
	
	// 取消指定的工具下载，如果正在解压，则不能取消
	public boolean cancelPackage(String packageUrl, String packageId) {
		// Returns false while unzipping. Otherwise it asks DownloadManager to cancel the URL and
		// returns true, and this method itself leaves the three maps untouched.
		if (unzippingFlags.get(packageId) != null && unzippingFlags.get(packageId)) {
			return false;
		}
		
		DownloadManager.getInstance().cancelTask(packageUrl);
		return true;
	}
	
	// 所有正在下载的任务都会被取消
	public void clearCachedPackages() {
		// Each string returned by cancelAll is looked up as a URL in ToolDataStore, and that
		// tool's downloading state is cleared.
		Collection<String> cancelledIds = DownloadManager.getInstance().cancelAll();
		for (String cancelledId : cancelledIds) {
			ToolDataStore.clearDownloading(ToolDataStore.findByUrl(cancelledId));
		}
	}
	
	// 恢复下载任务
	public void resumeDownloads() {
		ArrayList<ToolEntry> items = ToolDataStore.getToolList();
		for (ToolEntry entry : items) {
			// Only stopped or downloading entries resume, and a pending update takes priority over
			// the installed version's link. No listener is attached, so these loads report to
			// nobody until one is added.
			if (entry.state == ToolDataStore.STATE_STOPPED || entry.state == ToolDataStore.STATE_DOWNLOADING) {
				ToolDataStore.startDownload(entry.id);
				
				if (entry.update == null) {
					loadPackage(entry.id, entry.version, entry.info.linkUrl, null);
				} else {
					loadPackage(entry.id, entry.update.version, entry.update.linkUrl, null);
				}
			}
		}
	}
}
