package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;

/**
 * A subject's detail.
 */
public class ActivitySubjectDetail extends ActivityX1Base {
    public static final String EXTRA_SUBJECT_ID = "subject_id";
    public static final String EXTRA_NAME = "name";

    public static void launch(Context context, int subjectId, String name) {
        Intent intent = new Intent(context, ActivitySubjectDetail.class);
        intent.putExtra(EXTRA_SUBJECT_ID, subjectId);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }
}
