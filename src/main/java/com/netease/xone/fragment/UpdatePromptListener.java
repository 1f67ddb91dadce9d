/*
 * Acts on the tool-update prompt's buttons for the tool bound to a ToolGridClickListener, reaching
 * the item and the fragment through that listener. One button resets the stored progress and
 * passes the tool back to ToolsFragment.handleTool. The other downloads the tool again or opens
 * its local file in ActivityToolsExplorer. Each path records an analytics event tagged with the
 * current game's name, the tool id and the tool name.
 */
package com.netease.xone.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.netease.framework.ui.DialogButtonListener;
import com.netease.mobidroid.DATracker;
import com.netease.stats.TrackEvents;
import com.netease.xone.activity.ActivityToolsExplorer;
import com.netease.xone.dataMgr.ToolEntry;

import java.io.File;

import db.store.GameSettings;
import db.store.ToolDataStore;
import util.DeviceInfo;

/**
 * Handles the update prompt's buttons. The -1 and -2 values match DialogInterface.BUTTON_POSITIVE
 * and BUTTON_NEGATIVE.
 */
class UpdatePromptListener implements DialogButtonListener {
	UpdatePromptListener(ToolGridClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onDialogButton(DialogInterface dialog, int which, int flag,
			View view) {
		// Any other which value, such as a neutral button, does nothing.
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			// Update: the stored progress is reset to 0 and the tool handled again, which
			// downloads the update while there is a network.
			ToolEntry oldEntry = ToolDataStore
					.getEntry(clickListener.item.id);
			// getEntry is dereferenced directly, so a stored record for this id must exist when
			// the button is pressed.
			oldEntry.progress = 0;
			ToolDataStore.saveTool(oldEntry);
			ToolsFragment.handleTool(
					clickListener.adapter.fragment,
					clickListener.item);
			String gameName = DeviceInfo
					.getGameName(GameSettings.getInstance().getGameType());
			String toolId = String.valueOf(clickListener.item.info
					.toolId);
			DATracker
					.getInstance()
					.trackEvent(
							TrackEvents.TOOL_USE_OLD, 0, gameName,
							toolId, clickListener.item.info.name);
		} else if (which == DialogInterface.BUTTON_POSITIVE) {
			// Use the old version: downloads when path is empty or the file no longer exists.
			// Otherwise it opens the existing file and records TOOL_OPEN_LOCAL.
			if (TextUtils
					.isEmpty(clickListener.item.path))
				ToolsFragment.downloadTool(
						clickListener.adapter.fragment,
						clickListener.item);
			else if (!(new File(clickListener.item.path)).exists())
				ToolsFragment.downloadTool(
						clickListener.adapter.fragment,
						clickListener.item);
			else {
				// Opening the existing file leaves the store unchanged.
				ActivityToolsExplorer.launchWithPath(
						clickListener.adapter.fragment
								.getActivity(),
						clickListener.item.path);
				String gameName = DeviceInfo
						.getGameName(GameSettings.getInstance().getGameType());
				String toolId = String
						.valueOf(clickListener.item.info.toolId);
				DATracker
						.getInstance()
						.trackEvent(
								TrackEvents.TOOL_OPEN_LOCAL, 0,
								gameName, toolId,
								clickListener.item.info.name);
			}
		}
	}

	final ToolGridClickListener clickListener;
}
