/*
 * A news list for one tool. launch stores the tool's ref id, and listId hands that id to
 * InfoListActivity.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A tool's news list (the tool's refId).
 */
public class ActivityToolNews extends InfoListActivity {
    public static final String EXTRA_REF_ID = "ref_id";

    public static void launch(Context context, String refId) {
        Intent intent = new Intent(context, ActivityToolNews.class);
        intent.putExtra(EXTRA_REF_ID, refId);
        context.startActivity(intent);
    }

    @Override
    protected String listId() {
        return getIntent().getStringExtra(EXTRA_REF_ID);
    }
}
