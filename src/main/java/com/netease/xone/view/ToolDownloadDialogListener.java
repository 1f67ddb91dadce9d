/*
 * Handles a click on the dialog that ToolEventListener shows; it acts on every button, because
 * code and btn are not checked. If cancelling the package at tool's link and id succeeds, it
 * resets tool's download state and loads tool's id at oldTool's version and link with no callback.
 * It then posts a type-14 loopback so the lists redraw.
 */
package com.netease.xone.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.framework.ui.DialogListener;
import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.widget.ToolPackageManager;

import db.store.ToolDataStore;
import protocol.NetworkManager;
import protocol.meta.LoopBack;

class ToolDownloadDialogListener implements DialogListener {
	final ToolEntry oldTool;
	final ToolEntry tool;
	final ToolEventListener outer;
	/**
	 * ToolEventListener passes the stored, still-downloading entry as tool and the listed entry
	 * with the newer version as oldTool.
	 */
	ToolDownloadDialogListener(ToolEventListener outer, ToolEntry tool, ToolEntry oldTool) {
		this.outer = outer;
		this.tool = tool;
		this.oldTool = oldTool;
	}

	@Override
	public void onDialogClick(DialogInterface dlg, int code, int btn, View checkBox) {
		if (ToolPackageManager.getInstance().cancelPackage(
				tool.info.linkUrl, tool.id)) {
			ToolDataStore.resetDownload(tool.id);
			ToolPackageManager.getInstance().loadPackage(tool.id,
					oldTool.info.version, oldTool.info.linkUrl,
					null);

			LoopBack lpback = new LoopBack();
			lpback.mType = 14;
			NetworkManager.getInstance().sendLoopBack(lpback);
		}
	}
}
