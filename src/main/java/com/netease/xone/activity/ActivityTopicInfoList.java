package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A topic's infos.
 */
public class ActivityTopicInfoList extends ActivityX1Base {
    public static final String EXTRA_TOPIC_ID = "topic_id";
    public static final String EXTRA_NAME = "name";

    public static void launch(Context context, long topicId, String name) {
        Intent intent = new Intent(context, ActivityTopicInfoList.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }
}
