package com.netease.http.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Callbacks run on the given looper, which is the main looper when created by DownloadManager.
 */
public class DownloadHandler extends Handler {
	public DownloadHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// On completion each listener receives the file path through onFinished, followed by a 100
		// percent progress call with zero byte counts. A completion without a file is an error.
		case DownloadManager.MSG_FINISHED:
			DownloadInfo info = (DownloadInfo) msg.obj;
			if (info.listeners != null) {
				for (DownloadListener listener : info.listeners) {
					if (info.file == null) {
						listener.onErrorCode(info.errorMessage, info.status);
						continue;
					}
					listener.onFinished(info.file.getPath());
					listener.onProgress(0, 0,
							100, 0);
				}
			}
			break;
		case DownloadManager.MSG_PROGRESS:
			Object[] progressObject = (Object[]) msg.obj;
			DownloadInfo downloadInfo = (DownloadInfo) progressObject[0];
			long downloadBytes = (Long) progressObject[1];
			long totalBytes = (Long) progressObject[2];
			int percent = (Integer) progressObject[3];
			int state = (Integer) progressObject[4];
			if (downloadInfo.listeners != null) {
				for (DownloadListener listener : downloadInfo.listeners) {
					listener.onProgress(downloadBytes, totalBytes, percent,
							state);
				}
			}
			break;
		case DownloadManager.MSG_ERROR:
			Object[] errorObject = (Object[]) msg.obj;
			DownloadInfo errorInfo = (DownloadInfo) errorObject[0];
			String message = (String) errorObject[1];
			int errorStatus = (Integer) errorObject[2];
			if (errorInfo.listeners != null) {
				// The mode that blocked the download selects the text shown, and any other status
				// gives an empty string. Listeners receive that mode as the code.
				switch(errorStatus){
				case DownloadManager.MODE_FORBID:
					message = "禁止下载";
					break;
				case DownloadManager.MODE_WIFI_ONLY:
					message = "只允许wifi下载";
					break;
				case DownloadManager.MODE_CACHE_ONLY:
					message = "只允许获取本地缓存";
					break;
				default:
					message = "";
					break;
				}
				for (DownloadListener listener : errorInfo.listeners) {
					listener.onErrorCode(message, errorStatus);
				}
			}
			break;
		// Falling through into default only breaks.
		case DownloadManager.MSG_STATUS_CHANGED:
			DownloadInfo errorCodeInfo = (DownloadInfo) msg.obj;
			if (errorCodeInfo.listeners != null) {
				for (DownloadListener listener : errorCodeInfo.listeners) {
					listener.onErrorCode(errorCodeInfo.errorMessage,
							errorCodeInfo.status);
				}
			}
		default:
			break;
		}
	}
}
