/*
 * Strategy list of one section, built on InfoListActivity. The section id becomes the list id, and
 * the name becomes the activity title.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * A section's strategy list (the section's id and name).
 */
public class ActivityToolStrategyList extends InfoListActivity {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";

    public static void launch(Context context, String id, String name) {
        Intent intent = new Intent(context, ActivityToolStrategyList.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is set after the base onCreate and is read from the intent on every creation,
        // re-creation included.
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
    }

    @Override
    protected String listId() {
        return getIntent().getStringExtra(EXTRA_ID);
    }
}
