/*
 * Callback for a finished task: onResult on success, onFailure otherwise, each given the same
 * code, task type, elapsed milliseconds and payload.
 */
package com.netease.callback;

/**
 * Receives a task's results and failures, with the task's type; timeConsumed is the
 * milliseconds since the task was made.
 */
public interface ResultCallback {
    void onResult(int responseCode, int taskType, int timeConsumed, Object data);

    void onFailure(int responseCode, int taskType, int timeConsumed, Object data);
}
