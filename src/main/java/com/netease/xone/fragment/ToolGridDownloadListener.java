/*
 * Keeps the stored tool record and one grid cell's progress ring in step with download events.
 * Progress is saved and drawn. Success promotes any pending update, marks the record complete,
 * saves it with its path and rebuilds the fragment's tool list. Errors clear the downloading mark,
 * then either cancel and reset the package for three particular codes or show a toast and refresh.
 */
package com.netease.xone.fragment;

import android.os.Handler;
import android.view.View;

import com.netease.framework.ui.ToastHelper;
import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.widget.CircleProgress;
import com.netease.xone.widget.ToolPackageListener;
import com.netease.xone.widget.ToolPackageManager;

import db.store.ToolDataStore;

/**
 * Download callbacks, each for a tool id. The store is updated for any id, but the ring only for
 * this cell's entry.
 */
class ToolGridDownloadListener implements ToolPackageListener {
	ToolGridDownloadListener(ToolGridAdapter gridAdapter, ToolEntry entry,
			CircleProgress progressView) {
		this.adapter = gridAdapter;
		this.item = entry;
		this.progressView = progressView;
	}

	@Override
	public void onProgress(String toolId, long completed, long totalBytes, int progress, int speed) {
		// After the fragment stops, progress is ignored by both the store and the ring.
		if (adapter.fragment.destroyed)
			return;
		ToolDataStore.updateProgress(toolId,
				progress);
		if (item.id.equals(toolId))
			progressView.setProgress(progress);
	}

	@Override
	public void onSuccess(String toolId, String path) {
		// On success, a pending update is promoted into info and version and then cleared.
		// Progress is set to 100 and saved with that path. If there is no stored record, nothing
		// happens.
		ToolEntry oldEntry = ToolDataStore
				.getEntry(toolId);
		if (oldEntry != null) {
			if (oldEntry.update != null) {
				oldEntry.info = oldEntry.update;
				oldEntry.version = oldEntry.update.version;
				oldEntry.update = null;
			}
			oldEntry.progress = 100;
			ToolDataStore.save(oldEntry, path);
			// Refresh runs after save, so the list is rebuilt from the finished record; it runs
			// for any tool id, not only this cell's.
			ToolsFragment.refreshTools(
					adapter.fragment,
					adapter.fragment.toolList);
			if (item.id.equals(toolId))
				progressView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onError(String toolId, String message, int errorCode) {
		ToolDataStore
				.clearDownloading(toolId);
		// The entry is read after clearDownloading. The cancel branch dereferences entry.info, so
		// it expects a stored record with info for this id.
		ToolEntry entry = ToolDataStore
				.getEntry(toolId);
		// Neither branch runs for another cell's tool, though that tool's downloading mark was
		// still cleared above.
		if (item.id.equals(toolId))
			if (errorCode == -61409 || errorCode == -61408 || errorCode == -61410) {
				if (ToolPackageManager
						.getInstance().cancelPackage(
								entry.info.linkUrl,
								entry.id)) {
					// Only when the manager reports the package cancelled is the stored download
					// reset and a RefreshTask posted 100 ms later on the current thread's Handler.
					ToolDataStore
							.resetDownload(entry.id);
					(new Handler()).postDelayed(new RefreshTask(this), 100L);
				}
			} else {
				ToastHelper.show(adapter.fragment
						.getActivity(), "\u4E0B\u8F7D\u5931\u8D25");
				progressView.setVisibility(View.INVISIBLE);
				ToolsFragment.refreshTools(
						adapter.fragment,
						adapter.fragment.toolList);
			}
	}

	final CircleProgress progressView;
	final ToolEntry item;
	final ToolGridAdapter adapter;
}
