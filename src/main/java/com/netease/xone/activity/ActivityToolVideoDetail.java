/*
 * Shows a section's videos. The name becomes the title, and on first creation VideoDetailFragment
 * is added with the section id, the name in two argument places, and 1.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.xone.fragment.VideoDetailFragment;

/**
 * A section's video list (the section's id and name), loaded at once.
 */
public class ActivityToolVideoDetail extends ActivityX1Base {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_NAME = "name";

    public static void launch(Context context, String id, String name) {
        Intent intent = new Intent(context, ActivityToolVideoDetail.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        setTitle(name);
        if (savedInstanceState == null) {
            // The title is set on every creation, but the fragment is added only on the first,
            // since re-creation restores it together with its arguments.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    VideoDetailFragment.newInstance(getIntent().getStringExtra(EXTRA_ID), name, name, 1)).commit();
        }
    }
}
