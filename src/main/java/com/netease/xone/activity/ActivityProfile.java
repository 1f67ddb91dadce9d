/*
 * Shows a user's profile. After the base onCreate it hands listen a callback for the user request,
 * then sends the request with the intent's user id and keeps the returned id in requestId. A reply
 * with that id shows the nickname as the title, the signature as the text, and an empty list.
 * Errors go to showError together with their id.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Collections;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.User;

/**
 * A user's profile.
 */
public class ActivityProfile extends ActivityDetailBase {
    public static final String EXTRA_USER_ID = "user_id";

    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, ActivityProfile.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listen(new ProtocolCallback() {
            @Override
            public void onGetUser(int id, User user) {
                if (id == requestId) {
                    show(user.nickname, user.signature, Collections.<String>emptyList());
                }
            }

            @Override
            public void onGetUserError(int id, int errorCode, String message) {
                showError(id, message);
            }
        });
        // requestId is set only after listen, so the callback is in place before the request goes
        // out.
        requestId = NetworkManager.getInstance().getUser(getIntent().getStringExtra(EXTRA_USER_ID));
    }
}
