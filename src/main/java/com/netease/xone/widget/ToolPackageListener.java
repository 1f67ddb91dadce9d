/*
 * Receives progress, success with the unzipped folder path, and errors for one tool package id.
 * Progress runs from 0 to 100 across both the download and the unzip.
 */
package com.netease.xone.widget;

// 通知解压包下载完成，下载错误，解压错误
public interface ToolPackageListener {
	public void onProgress(String toolId, long completed, long totalBytes, int progress, int speed);
	public void onSuccess(String toolId, String localPathToPackage);
	public void onError(String toolId, String message, int errorCode);
}
