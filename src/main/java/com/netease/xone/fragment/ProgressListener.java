/*
 * Callback interface that receives an integer progress value through onProgress.
 */
package com.netease.xone.fragment;

public interface ProgressListener {
	public void onProgress(int progress);
}
