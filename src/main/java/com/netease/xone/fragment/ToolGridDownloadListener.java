package com.netease.xone.fragment;

import android.os.Handler;
import android.view.View;

import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.widget.CircleProgress;

import db.store.ToolDataStore;

/**
 * Download callbacks, where s is a tool id. The store is updated for any id, but the ring only for
 * this cell's entry.
 */
class ToolGridDownloadListener implements com.netease.xone.widget.ToolPackageListener {
	ToolGridDownloadListener(ToolGridAdapter gridAdapter, ToolEntry toolentry,
			com.netease.xone.widget.CircleProgress circleprogress) {
		this.adapter = gridAdapter;
		this.item = toolentry;
		this.progressView = circleprogress;
	}

	@Override
	public void onProgress(String s, long l, long l1, int i, int j) {
		// After the fragment stops, progress is ignored by both the store and the ring.
		if (adapter.fragment.destroyed)
			return;
		ToolDataStore.updateProgress(s,
				i);
		if (item.id.equals(s))
			progressView.setProgress(i);
	}

	@Override
	public void onSuccess(String s, String s1) {
		// On success, a pending update is promoted into info and version and then cleared.
		// Progress is set to 100 and saved with path s1. If there is no stored record, nothing
		// happens.
		ToolEntry oldEntry = ToolDataStore
				.getEntry(s);
		if (oldEntry != null) {
			if (oldEntry.update != null) {
				oldEntry.info = oldEntry.update;
				oldEntry.version = oldEntry.update.version;
				oldEntry.update = null;
			}
			oldEntry.progress = 100;
			ToolDataStore.save(oldEntry, s1);
			ToolsFragment.refreshTools(
					adapter.fragment,
					adapter.fragment.toolList);
			if (item.id.equals(s))
				progressView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onError(String s, String s1, int j) {
		ToolDataStore
				.clearDownloading(s);
		ToolEntry entry = ToolDataStore
				.getEntry(s);
		if (item.id.equals(s))
			if (j == -61409 || j == -61408 || j == -61410) {
				if (com.netease.xone.widget.ToolPackageManager
						.getInstance().cancelPackage(
								entry.info.linkUrl,
								entry.id)) {
					ToolDataStore
							.resetDownload(entry.id);
					(new Handler()).postDelayed(new RefreshTask(this), 100L);
				}
			} else {
				com.netease.framework.ui.ToastHelper.show(adapter.fragment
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
