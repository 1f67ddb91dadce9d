/*
 * Follows one tool's package download for an expandable-list row. Progress goes to ToolDataStore
 * and to the bound row holder. An error clears the downloading mark, and success saves the package
 * path and posts a type-14 loopback so the lists redraw. The tool and its id are captured from the
 * adapter once, at construction. The owner's downloadCallbacks entry for that id is removed on
 * success, or on an error whose id matches.
 */
package com.netease.xone.view;

import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.itemview.ToolItemHolder;
import com.netease.xone.widget.ToolPackageListener;

import db.store.ToolDataStore;
import protocol.NetworkManager;
import protocol.meta.LoopBack;

class ToolDownloadCallback implements ToolPackageListener {
	final ToolExpandableAdapter owner;
	final int groupIndex;
	final int childIndex;
	final ToolItemHolder holder;
	final String toolId;
	final ToolEntry tool;
	ToolDownloadCallback(ToolExpandableAdapter owner, int groupIndex, int childIndex, ToolItemHolder holder) {
		this.owner = owner;
		this.groupIndex = groupIndex;
		this.childIndex = childIndex;
		this.holder = holder;
		this.toolId = owner.getChildTool(groupIndex, childIndex).id;
		this.tool = owner.getChildTool(groupIndex, childIndex);
	}

	@Override
	public void onError(String id, String filepath, int errorCode) {
		// clearDownloading runs for whatever id reports the error, but the map entry is removed
		// only when the error is this tool's own.
		ToolDataStore.clearDownloading(id);
		if (toolId.equals(id)) {
			owner.owner.downloadCallbacks.remove(id);
		}
	}

	@Override
	public void onProgress(String id, long downloaded, long total,
			int percentage, int elapseSeconds) {
		ToolDataStore.updateProgress(id, percentage);

		// getChildView reuses row holders for other rows, so the bar is drawn only while the
		// holder's tool id still matches this tool.
		if (toolId.equals(holder.tool.id))
			holder.setProgress(percentage);
	}

	@Override
	public void onSuccess(String id, String filepath) {
		// Another id's success is the package this tool shares by its link, so this tool is stored
		// with it, and the map entry dropped is this callback's own.
		ToolDataStore.save(tool, filepath);
		LoopBack lpback = new LoopBack();
		lpback.mType = 14;
		// ToolEventListener.onLoopBack handles type 14 by rebuilding the tool lists from its
		// cached VOs.
		NetworkManager.getInstance().sendLoopBack(lpback);
		owner.owner.downloadCallbacks.remove(toolId);
		if (!owner.getChildTool(groupIndex, childIndex).id.equals(id)) {
		}
	}
}
