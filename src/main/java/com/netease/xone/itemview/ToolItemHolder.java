/*
 * Binds a ToolEntry to a list row's views and routes taps on the row and its action button. bind
 * must run before any tap, because onClick reads the activity and the tool it stores. The row
 * type, set at construction or by setType, decides the button text and what a tap does. A tap asks
 * ToolsView to add or remove, opens the tool, or marks it downloading and sends a type-14 loopback
 * through NetworkManager.
 */
package com.netease.xone.itemview;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.xone.activity.ActivityMain;
import com.netease.xone.activity.ActivityToolsExplorer;
import com.netease.xone.dataMgr.ToolEntry;
import com.netease.xone.hearthstone.R;
import com.netease.xone.view.ToolsView;

import db.store.ToolDataStore;
import protocol.NetworkManager;
import protocol.meta.LoopBack;

/**
 * One row of the tool list: the tool's name and digest, its download progress, and a button that
 * adds the tool (type 12, not enabled) or removes it (type 11, the user's own). Types 10 (flat
 * list), 13 (pinned) and 0 have no button. A tap on a row of the user's tools opens the tool: the
 * contest page, the unpacked package, or the tool's page; a package not there yet is downloaded.
 */
public class ToolItemHolder implements View.OnClickListener {
    final TextView name;
    final TextView digest;
    final TextView action;
    final ProgressBar progress;
    int type;
    Activity activity;
    /** The tool the row shows. */
    public ToolEntry tool;

    public ToolItemHolder(View view, int type) {
        name = (TextView) view.findViewById(R.id.tool_name);
        digest = (TextView) view.findViewById(R.id.tool_digest);
        action = (TextView) view.findViewById(R.id.tool_action);
        progress = (ProgressBar) view.findViewById(R.id.tool_progress);
        this.type = type;
        // The row and its button share this listener; onClick tells them apart by the view passed
        // in.
        view.setOnClickListener(this);
        action.setOnClickListener(this);
    }

    public void setType(int type) {
        this.type = type;
    }

    /** Shows tool, with its progress while its download runs or stands stopped (states 101, 103). */
    public void bind(Activity activity, ToolEntry tool) {
        this.activity = activity;
        this.tool = tool;
        name.setText(tool.info.name);
        digest.setText(tool.info.digest);
        action.setVisibility(type == 11 || type == 12 ? View.VISIBLE : View.GONE);
        // The text is set even when the button is hidden. Only type 12 shows add, so type 11 and
        // the hidden types get remove.
        action.setText(type == 12 ? R.string.tool_add : R.string.tool_remove);
        if (tool.state == ToolDataStore.STATE_DOWNLOADING || tool.state == ToolDataStore.STATE_STOPPED) {
            progress.setProgress(tool.progress);
            setProgressVisibility(View.VISIBLE);
        } else {
            setProgressVisibility(View.INVISIBLE);
        }
    }

    public void setProgressVisibility(int visibility) {
        progress.setVisibility(visibility);
    }

    public void setProgress(int percent) {
        progress.setProgress(percent);
    }

    @Override
    public void onClick(View v) {
        // Only types 11 and 12 show the button, so the else branch here removes.
        if (v == action) {
            if (type == 12) {
                ToolsView.addTool(activity, tool);
            } else {
                ToolsView.removeTool(activity, tool);
            }
        } else if (type == 12) {
            return;
        } else if (tool.info.toolCode == 1) {
            ((ActivityMain) activity).showContest();
        } else if (tool.info.toolType != 2) {
            // Any tool type other than 2 opens at its link URL, whatever its download state.
            ActivityToolsExplorer.launchUrl(activity, tool.info.linkUrl);
        } else if (tool.state == ToolDataStore.STATE_INSTALLED) {
            ActivityToolsExplorer.launchLocal(activity, tool.path);
        } else if (tool.state != ToolDataStore.STATE_DOWNLOADING) {
            // the list is shown again from the store, where the row starts its download
            ToolDataStore.startDownload(tool.id);
            LoopBack back = new LoopBack();
            back.mType = 14;
            // The loopback carries only its type. A tap while the tool is already downloading
            // matches none of these branches and does nothing.
            NetworkManager.getInstance().sendLoopBack(back);
        }
    }
}
