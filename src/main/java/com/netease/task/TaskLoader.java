/*
 * Pairs a request's data and code with the tasks waiting on it. A task builds the loader from
 * newLoader and calls loadFromCache, which hands getResult to postResult when at least one task is
 * still active. Subclasses can override getResult to transform the data, and can call
 * setResultCode to change the code first. postResult goes to every active task, so a list loader
 * serves several tasks with one read.
 */
package com.netease.task;

import java.util.Collections;
import java.util.List;

/**
 * Reads what a task's request handed back (its data, often a cache entry) on the task queue and
 * posts the outcome to the task(s) through Task.onFailure, with the request's code unless
 * setResultCode changed it.
 */
public class TaskLoader {
    private final List<Task> tasks;
    private final Object data;
    private int code;

    public TaskLoader(Task task, Object data, int reqCode, int timeCost) {
        this(Collections.singletonList(task), data, reqCode, timeCost);
    }

    public TaskLoader(List<Task> tasks, Object data, int reqCode, int timeCost) {
        this.tasks = tasks;
        this.data = data;
        this.code = reqCode;
    }

    /** The default posts the data as it is. */
    public void loadFromCache() {
        if (isActive()) {
            postResult(getResult());
        }
    }

    /** True while any of the tasks still wants the outcome. */
    public boolean isActive() {
        for (Task task : tasks) {
            if (task.isActive()) {
                return true;
            }
        }
        return false;
    }

    public Object getResult() {
        return data;
    }

    /** type 1 marks an outcome that is not the loaded data; code is posted with it. */
    public void setResultCode(int type, int code) {
        // type is not stored; only the code changes, and it applies to every later postResult.
        this.code = code;
    }

    public void postResult(Object result) {
        for (Task task : tasks) {
            if (task.isActive()) {
                task.onFailure(code, result);
            }
        }
    }
}
