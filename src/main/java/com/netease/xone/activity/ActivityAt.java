/*
 * Starts with a name extra and registers a callback through the base class. It then asks
 * NetworkManager for the at-list of that name and keeps the returned request id. When the answer
 * with that id arrives, the users' nicknames fill the list under the title "@name"; an error for
 * that id is toasted.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import protocol.NetworkManager;
import protocol.ProtocolCallback;
import protocol.meta.User;

/**
 * Mentions of a name.
 */
public class ActivityAt extends ActivityDetailBase {
    public static final String EXTRA_NAME = "name";

    public static void launch(Context context, String name) {
        Intent intent = new Intent(context, ActivityAt.class);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String name = getIntent().getStringExtra(EXTRA_NAME);
        // The callback is registered before the request goes out, so it is already in place when
        // an answer is dispatched.
        listen(new ProtocolCallback() {
            @Override
            public void onGetAtList(int id, ArrayList<User> users) {
                // Answers for other request ids, such as another screen's, are ignored.
                if (id == requestId) {
                    List<String> names = new ArrayList<String>();
                    for (User user : users) {
                        names.add(user.nickname);
                    }
                    show("@" + name, null, names);
                }
            }

            @Override
            public void onGetAtListError(int id, int errorCode, String message) {
                showError(id, message);
            }
        });
        requestId = NetworkManager.getInstance().getAtList(name);
    }
}
