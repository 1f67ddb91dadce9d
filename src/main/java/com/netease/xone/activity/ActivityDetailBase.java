/*
 * The shared flow for detail screens: onCreate sets the common layout, and a subclass then calls
 * listen with its ProtocolCallback and stores the id of the request it sends. The callback calls
 * show or showError only for that id. onDestroy removes the same callback, so it stops getting
 * answers once the screen is gone.
 */
package com.netease.xone.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.framework.ui.ToastHelper;
import com.netease.xone.hearthstone.R;

import java.util.ArrayList;
import java.util.List;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.AppInfo;

/**
 * The detail screens' base: a title, a text and a list (activity_detail), filled from one request's
 * answer. A screen registers its callback with listen() and keeps the id of its request in
 * requestId; a failed request's message is toasted.
 */
public abstract class ActivityDetailBase extends ActivityX1Base {
    /**
     * Starts at 0 and is overwritten by each new request, so the id checks follow the latest one.
     */
    protected int requestId;
    private ProtocolCallback callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must call super.onCreate first, since their findViewById and show calls need
        // this layout.
        setContentView(R.layout.activity_detail);
    }

    protected void listen(ProtocolCallback callback) {
        this.callback = callback;
        NetworkManager.getInstance().addCallback(callback);
    }

    protected void show(String title, String text, List<String> lines) {
        ((TextView) findViewById(R.id.detail_title)).setText(title);
        ((TextView) findViewById(R.id.detail_text)).setText(text);
        ((ListView) findViewById(R.id.detail_list)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
    }

    /**
     * One line per AppInfo, its digest, in the same order.
     */
    protected static List<String> digests(List<AppInfo> infos) {
        List<String> lines = new ArrayList<String>();
        for (AppInfo info : infos) {
            lines.add(info.digest);
        }
        return lines;
    }

    protected void showError(int id, String message) {
        // Only the latest request's error is shown; an older request's error, or another screen's,
        // is dropped.
        if (id == requestId) {
            ToastHelper.show(this, message);
        }
    }

    @Override
    protected void onDestroy() {
        NetworkManager.getInstance().removeCallback(callback);
        super.onDestroy();
    }
}
