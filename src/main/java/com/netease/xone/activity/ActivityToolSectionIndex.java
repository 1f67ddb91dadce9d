/*
 * Hosts ToolListFragment for one subject. launch stores the ref id and the tool code, and onCreate
 * passes both to the fragment on first creation only.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.xone.fragment.ToolListFragment;

/**
 * A tool's section list: the sections of the subject refId for tool code 5 (strategy) or 6 (video).
 */
public class ActivityToolSectionIndex extends ActivityX1Base {
    public static final String EXTRA_REF_ID = "ref_id";
    public static final String EXTRA_CODE = "code";

    public static void launch(Context context, String refId, int code) {
        Intent intent = new Intent(context, ActivityToolSectionIndex.class);
        intent.putExtra(EXTRA_REF_ID, refId);
        intent.putExtra(EXTRA_CODE, code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Without a code extra the fragment gets -1. After re-creation the restored fragment
            // keeps its arguments, so it is not added again.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, ToolListFragment
                    .newInstance(getIntent().getStringExtra(EXTRA_REF_ID), getIntent().getIntExtra(EXTRA_CODE, -1)))
                    .commit();
        }
    }
}
