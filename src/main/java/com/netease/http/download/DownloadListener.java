/*
 * Callbacks a download reports to: the finished path, progress with percent and state, or an
 * error.
 */
package com.netease.http.download;

public interface DownloadListener {
	public void onFinished(String path);
	public void onProgress(long downloadBytes, long totalBytes, int percent, int state);
	public void onErrorCode(String message, int code);
}
