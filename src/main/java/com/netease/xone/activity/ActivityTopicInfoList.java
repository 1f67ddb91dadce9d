/*
 * Lists a topic's infos. The title is the passed name or, if there is none, the topic_title
 * string. A callback handed to listen shows that title with the digests of the returned infos when
 * the reply's id matches requestId; errors go to showError.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.xone.hearthstone.R;

import java.util.ArrayList;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.AppInfo;

/**
 * A topic's infos.
 */
public class ActivityTopicInfoList extends ActivityDetailBase {
    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String EXTRA_NAME = "name";

    public static void launch(Context context, long topicId, String name) {
        Intent intent = new Intent(context, ActivityTopicInfoList.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        // The title is final so the callback below can use it; the fallback covers launches
        // without a name.
        final String title = name != null ? name : getString(R.string.topic_title);
        listen(new ProtocolCallback() {
            @Override
            public void onGetTopicInfoList(int id, ArrayList<AppInfo> infos) {
                if (id == requestId) {
                    show(title, null, digests(infos));
                }
            }

            @Override
            public void onGetTopicInfoListError(int id, int errorCode, String message) {
                showError(id, message);
            }
        });
        // Sends the topic id (0 when missing), the name as given (possibly null), and the fixed
        // arguments 1 and 20. The returned id filters the replies.
        requestId = NetworkManager.getInstance().getTopicInfoList(getIntent().getLongExtra(EXTRA_TOPIC_ID, 0), name, 1, 20);
    }
}
