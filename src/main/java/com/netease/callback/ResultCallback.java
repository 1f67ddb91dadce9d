package com.netease.callback;

/**
 * Receives a task's results and failures. headerCode is the task's type, timeConsumed the
 * milliseconds since the task was made.
 */
public interface ResultCallback {
    void onResult(int responseCode, int headerCode, int timeConsumed, Object data);

    void onFailure(int responseCode, int headerCode, int timeConsumed, Object data);
}
