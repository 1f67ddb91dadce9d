package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A tool's section list.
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
}
