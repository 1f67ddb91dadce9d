/*
 * Keeps one DownloadTask per URL and turns task callbacks into messages on the main thread.
 * startDownload registers a task in the map and queues it with the shared HttpContext. The task
 * reports back through onResult or onFailure, which remove finished or failed URLs and post to a
 * DownloadHandler bound to the main looper. Mode, thread count and retry count are static
 * settings.
 */
package com.netease.http.download;

import android.os.Handler;
import android.os.Looper;

import com.netease.callback.ResultCallback;
import com.netease.http.HttpConfig;
import com.netease.http.HttpContext;
import com.netease.storage.FileStore;
import com.netease.storage.file.CacheFile;
import com.netease.task.Task;
import com.netease.task.TaskListener;
import com.netease.task.TaskQueue;
import com.netease.xone.widget.ErrorMessageProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager implements ResultCallback, TaskListener{

	public final static int MODE_ALLOW_ALL = 0;
	public final static int MODE_FORBID = 1; //只读本地缓存，不联网
	public final static int MODE_WIFI_ONLY = 2; //非wifi网络，不联网
	public final static int MODE_CACHE_ONLY = 3; //没缓存,不联网,
	/**
	 * These negative codes differ from MSG_STATUS_CHANGED, and DownloadHandler switches on all four.
	 */
	public final static int MSG_FINISHED = -100; //完成
	public final static int MSG_ERROR = -101; //失败
	public final static int MSG_PROGRESS = - 102; //进度
	final static int MSG_STATUS_CHANGED = 256;
	public static int threadCount = 2;
	/**
	 * Read by each DownloadTask when it starts rather than when it is queued, so a change also
	 * affects tasks still waiting in the queue.
	 */
	public static int mode = MODE_ALLOW_ALL;
	public static int retryCount = 5;
	/**
	 * One running task per URL. An entry exists from startDownload until completion, error,
	 * failure or cancellation removes it, and isDownloading, addListener and getProgress all read
	 * it.
	 */
	private HashMap<String, DownloadTask> tasks;
	private static DownloadManager instance;
	private Handler mainHandler;
	private TaskQueue taskQueue;
	private HttpContext taskContext;
	/**
	 * Built once per instance from the static threadCount and retryCount, so changing those
	 * afterwards does not affect an existing manager.
	 */
	private HttpConfig connectionConfig = new HttpConfig(
			threadCount, retryCount);

	public DownloadManager() {
		HttpConfig.debug = false;
		mainHandler = new DownloadHandler(Looper.getMainLooper());
		taskQueue = TaskQueue.getInstance();
		taskContext = new HttpContext(taskQueue, connectionConfig);
		tasks = new HashMap<String, DownloadTask>();
	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			// Created lazily on first call as an ErrorMessageProvider, so errorMessage is resolved
			// through that type.
			instance = new ErrorMessageProvider();
		}
		return instance;
	}

	/**
	 * The task reports to this manager; its mode check runs when the queue starts it.
	 */
	private void startTask(DownloadTask task) {
		if (task != null) {
			task.setListener(this);
			this.submitTask(task);
		}
	}

	/**
	 * Every queued task shares one HttpContext; nothing is queued if the queue is null.
	 */
	private void submitTask(Task req) {
		if (taskQueue != null) {
			req.setHttpContext(taskContext);
			taskQueue.addTask(req);
		}
	}

	/**
	 * 加载错误提示信息, subclass may override this method
	 */
	public String errorMessage(int code) {
		return "error";
	}

	/**
	 * Only taskType -4, the value DownloadTask passes to its superclass, is handled. Completion
	 * and error remove the URL so the same URL can be downloaded again. Progress leaves the map
	 * untouched.
	 */
	@Override
	public void onResult(int responseCode, int taskType, int timeConsumed,
			Object object) {
		if (taskType == -4 && responseCode == MSG_FINISHED) { //正常获取
			if (object != null && object instanceof DownloadInfo) {
				DownloadInfo info = (DownloadInfo) object;
				if (tasks != null) {
					tasks.remove(info.url);
				}
				if (info.listeners != null) {
					mainHandler.obtainMessage(responseCode, taskType,
							timeConsumed, info).sendToTarget();
				}
			}
		} else if (taskType == -4 && responseCode == MSG_PROGRESS) { //进度
			if (object != null && object instanceof Object[]) {
				// Slot 0 is the DownloadInfo set by DownloadTask.notifyProgress; the whole array
				// is forwarded for DownloadHandler to unpack.
				DownloadInfo info = (DownloadInfo) ((Object[]) object)[0];
				if (info != null && info.listeners != null) {
					mainHandler.obtainMessage(responseCode, taskType,
							timeConsumed, object).sendToTarget();
				}
			}
		} else if (taskType == -4 && responseCode == MSG_ERROR) { //下载失败
			if (object != null && object instanceof Object[]) {
				Object[] messages = (Object[]) object;
				DownloadInfo info = (DownloadInfo) messages[0]; //info
				// Slot 1 carries the URL from DownloadTask.notifyError; DownloadHandler replaces
				// the text based on the status.
				String errorMessage = (String) messages[1]; //message
				int status = (Integer) messages[2]; //status
				if (tasks != null) {
					tasks.remove(info.url);
				}
				if (info.listeners != null) {
					mainHandler.obtainMessage(responseCode, taskType,
							timeConsumed, object).sendToTarget();
				}
			}
		}
	}
	
	/**
	 * 添加监听
	 */
	public void addListener(String url, DownloadListener listener){
		DownloadTask task = tasks.get(url);
		// A URL with no running task is ignored, so the listener is never called.
		if(task!=null)
			task.addListener(listener);
	}

	public void startDownload(final String url, final String savePath,
			final DownloadListener listener) {
		// A second call for a URL already in the map is ignored along with its listener;
		// addListener attaches extra listeners instead.
		if (!isDownloading(url)) {
			DownloadTask task = new DownloadTask(url, savePath, listener);
			tasks.put(url, task);
			startTask(task);
		}
	}
	
	/**
	 * 取消当前正在下载的任务，不保证成功与否.
	 * @param url
	 * @return 如果存在该正在进行的任务则返回true，否则返回false.
	 */
	public boolean cancelTask(String url){
		boolean result = false;
		if(tasks.containsKey(url)){
			DownloadTask task = tasks.get(url);
			// Removing first makes isDownloading false at once; the return is true only when a
			// non-null task was mapped.
			tasks.remove(url);
			if(task != null){
				task.getListeners().clear();
				task.cancel();
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 取消所有正在进行中的下载任务.
	 * @return 返回所有被取消任务的url.
	 */
	public ArrayList<String> cancelAll(){
		ArrayList<String> canceledTasks = new ArrayList<String>();
		for(Map.Entry<String, DownloadTask> taskEntry : tasks.entrySet()){
			// Every key is reported, even one mapped to null.
			canceledTasks.add(new String(taskEntry.getKey()));
			if(taskEntry.getValue()!=null){
				taskEntry.getValue().cancel();
				taskEntry.getValue().getListeners().clear();
			}
		}
		// The map is cleared after the loop, since removing entries while iterating its entry set
		// would break the iteration.
		tasks.clear();
		return canceledTasks;
	}

	@Override
	public void onFailure(int responseCode, int taskType, int timeConsumed,
			Object data) {
		if (taskType == -4 && data != null
				&& data instanceof DownloadInfo) {
			DownloadInfo info = (DownloadInfo) data;
			if (tasks != null) {
				tasks.remove(info.url);
			}
			// The base errorMessage returns "error" for any code; the text travels with the info
			// as a MSG_STATUS_CHANGED message.
			info.errorMessage = errorMessage(responseCode);
			if (info.listeners != null) {
				mainHandler.obtainMessage(MSG_STATUS_CHANGED, taskType,
						timeConsumed, info).sendToTarget();
			}
		}
	}
	
	/**
	 * 删除监听
	 */
	public void removeListener(String url, DownloadListener listener){
		DownloadTask task = tasks.get(url);
		if(task!=null)
			task.removeListener(listener);
	}
	
	/**
	 * 判断url是否已经存在
	 * @param url
	 * @return
	 */
	public boolean isDownloading(String url){
		return tasks.containsKey(url);
	}
	
	/**
	 * 返回下载进度
	 * @param url
	 * @return 如果存在下载任务，返回百分比，否则返回0。
	 */
	public int getProgress(String url){
		DownloadTask task = tasks.get(url);
		if(task==null)
			return 0;
		else{
			// The percent is written by ProgressCallback and stays 0 until the total size is
			// known.
			return task.getPercent();
		}
	}
	
	/**
	 * 针对传入url查询下载状况
	 * @param url
	 * @return true：已经下载好的或者缓存包含
	 * false：没有下载好的
	 */
	public boolean isCached(String url){
		CacheFile cachedFile = FileStore.getFile(url);
		// A file that FileStore returns but that no longer exists counts as not cached.
		return cachedFile != null && cachedFile.exists();
	}
	
	/**
	 * 针对传入url查询目标文件
	 * @param url
	 * @return 如果存在返回文件实例，否则返回null
	 */
	public CacheFile getCachedFile(String url){
		CacheFile cachedFile = FileStore.getFile(url);
		return cachedFile == null || !cachedFile.exists() ? null : cachedFile;
	}
}
