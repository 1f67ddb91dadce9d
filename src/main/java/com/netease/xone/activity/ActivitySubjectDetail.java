/*
 * Shows a subject's detail in two steps. The name from the intent is shown first. The subject
 * request, sent with both the id and that name, returns a reply that replaces it with the server's
 * subject name and description. A callback is handed to listen before the request is sent; errors
 * go to showError with their id.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Collections;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.Subject;

/**
 * A subject's detail.
 */
public class ActivitySubjectDetail extends ActivityDetailBase {
    public static final String EXTRA_SUBJECT_ID = "subject_id";
    public static final String EXTRA_NAME = "name";

    public static void launch(Context context, int subjectId, String name) {
        Intent intent = new Intent(context, ActivitySubjectDetail.class);
        intent.putExtra(EXTRA_SUBJECT_ID, subjectId);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(EXTRA_NAME);
        // The name is shown before the request so the screen has a title while the reply is
        // pending.
        show(name, null, Collections.<String>emptyList());
        listen(new ProtocolCallback() {
            @Override
            public void onGetSubjectDetail(int id, Subject subject) {
                if (id == requestId) {
                    show(subject.subjectName, subject.description, Collections.<String>emptyList());
                }
            }

            @Override
            public void onGetSubjectDetailError(int id, int errorCode, String message) {
                showError(id, message);
            }
        });
        // A missing id reads as 0; replies are matched against the id returned here.
        requestId = NetworkManager.getInstance().getSubjectDetail(getIntent().getIntExtra(EXTRA_SUBJECT_ID, 0), name);
    }
}
