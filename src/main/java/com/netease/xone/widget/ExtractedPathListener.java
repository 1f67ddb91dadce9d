/*
 * Callback that receives the folder path of an unzipped package.
 */
package com.netease.xone.widget;

public interface ExtractedPathListener {
	public void onUnzipped(String path);
}
