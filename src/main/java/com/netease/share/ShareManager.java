/*
 * Gives one shared entry point for share tasks: every task gets the same HttpContext, with two
 * worker threads and one retry, and is queued on the global TaskQueue.
 */
package com.netease.share;

import com.netease.app.AppContext;
import com.netease.http.HttpConfig;
import com.netease.http.HttpContext;
import com.netease.share.task.ShareTask;
import com.netease.task.TaskListener;
import com.netease.task.TaskQueue;
import com.netease.xone.hearthstone.R;

/**
 * Runs the share tasks on the task queue, through one HttpContext, and knows where the share
 * service is: apiBaseUrl, read from the setting share_api_url (a test may point it elsewhere).
 */
public class ShareManager {
    private static ShareManager instance;

    public String apiBaseUrl = AppContext.getContext().getString(R.string.share_api_url);
    /**
     * One context per manager, so all share requests share its two workers.
     */
    private final HttpContext httpContext = new HttpContext(TaskQueue.getInstance(), new HttpConfig(2, 1));

    public static synchronized ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /** Starts the task; its results and failures go to listener, on the task queue's thread. */
    public void execute(ShareTask task, TaskListener listener) {
        // The context and listener are set before the task is queued, so the task has both when it
        // starts.
        task.setHttpContext(httpContext);
        task.setListener(listener);
        TaskQueue.getInstance().addTask(task);
    }
}
