/*
 * Keeps one process-wide notifier that holds at most one publish-status toast. getInstance creates
 * it once from the first caller's context; later contexts are ignored.
 */
package com.netease.xone.notify;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells how a post's publishing goes, as one toast at a time: show replaces the shown message,
 * dismiss takes it away.
 */
public class PublishNotifier {
    private static PublishNotifier instance;

    private final Context context;
    private Toast toast;

    private PublishNotifier(Context context) {
        // The application context is kept, so the singleton holds no Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized PublishNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new PublishNotifier(context);
        }
        return instance;
    }

    public void show(String message) {
        // Cancelling first makes a new message replace the old one instead of queueing behind it.
        dismiss();
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    public void dismiss() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
