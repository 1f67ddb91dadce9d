package com.netease.task;

import com.netease.callback.ResultCallback;

/**
 * What a task reports its results and failures to (Task.setListener).
 */
public interface TaskListener extends ResultCallback {
}
