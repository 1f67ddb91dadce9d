/*
 * Shows a source's detail. The passed name is shown at once as the title. Then a callback is
 * handed to listen and the source request is sent with the intent's id. A matching reply replaces
 * the title with the server's source name and adds its description; errors go to showError.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Collections;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.Source;

/**
 * A source's detail.
 */
public class ActivitySourceDetail extends ActivityDetailBase {
    public static final String EXTRA_SOURCE_ID = "source_id";
    public static final String EXTRA_NAME = "name";

    public static void launch(Context context, int sourceId, String name) {
        Intent intent = new Intent(context, ActivitySourceDetail.class);
        intent.putExtra(EXTRA_SOURCE_ID, sourceId);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The name may be null, as when a home screen launches this with only an id.
        show(getIntent().getStringExtra(EXTRA_NAME), null, Collections.<String>emptyList());
        listen(new ProtocolCallback() {
            @Override
            public void onGetSourceDetail(int id, Source source) {
                if (id == requestId) {
                    show(source.sourceName, source.description, Collections.<String>emptyList());
                }
            }

            @Override
            public void onGetSourceDetailError(int id, int errorCode, String message) {
                showError(id, message);
            }
        });
        // A missing id reads as 0. The returned id is what the callback compares replies against.
        requestId = NetworkManager.getInstance().getSourceDetail(getIntent().getIntExtra(EXTRA_SOURCE_ID, 0));
    }
}
