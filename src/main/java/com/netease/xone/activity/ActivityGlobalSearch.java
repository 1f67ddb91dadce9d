/*
 * Shows the search bar of the shared detail layout and, on each button tap, sends a search for the
 * box's text and keeps the newest request id. A matching answer lists the results' digests under
 * the box's text; errors go through showError.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.netease.xone.hearthstone.R;

import java.util.ArrayList;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.AppInfo;

/**
 * Search box and results.
 */
public class ActivityGlobalSearch extends ActivityDetailBase {
    public static void launch(Context context) {
        Intent intent = new Intent(context, ActivityGlobalSearch.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.search_bar).setVisibility(View.VISIBLE);
        final EditText input = (EditText) findViewById(R.id.search_input);
        listen(new ProtocolCallback() {
            @Override
            public void onSearch(int id, ArrayList<AppInfo> infos) {
                if (id == requestId) {
                    // The title is read from the box when the answer arrives, not when the search
                    // was sent.
                    show(input.getText().toString(), null, digests(infos));
                }
            }

            @Override
            public void onSearchError(int id, int errorCode, String message) {
                showError(id, message);
            }
        });
        // Each tap replaces requestId, so answers to earlier searches fail the id check and are
        // dropped.
        findViewById(R.id.search_button).setOnClickListener(
                v -> requestId = NetworkManager.getInstance().search(input.getText().toString()));
    }
}
