/*
 * Holds the state that a unit of work shares between the thread that cancels it and the queue
 * thread that runs it. cancel and finish set volatile flags and isActive checks both, so each
 * later step (starting, sending, reading a reply, notifying) is dropped once either flag is set.
 * Subclasses shape the path by overriding start, newLoader, onStatus or onFailure. In the base
 * versions no loader is made, so data goes to notifyResult, and every error goes to notifyFailure.
 */
package com.netease.task;

import com.netease.http.HttpContext;
import com.netease.http.HttpRequest;

import java.util.List;

/**
 * A unit of work run by a TaskQueue. start() does the work, usually by building a request and
 * handing it to startByMode, which sends it through the task's HttpContext. When the request ends
 * with data, newLoader may give a TaskLoader that reads it on the queue (its postResult ends in
 * onFailure); without a loader the data goes to the listener as a result. When the request ends
 * with an error, onStatus gets the code. Results and failures reach the listener with the task's
 * type as taskType.
 */
public abstract class Task {
    private final int type;
    /**
     * Set when the object is built, so elapsed counts the time spent waiting on the queue as well
     * as the request: a task built 1200 ms before its reply reports 1200.
     */
    private final long createdTime = System.currentTimeMillis();
    private HttpContext httpContext;
    private TaskListener listener;
    private volatile HttpRequest request;
    private volatile boolean cancelled;
    private volatile boolean finished;

    public Task(int type) {
        this.type = type;
    }

    public void setHttpContext(HttpContext httpContext) {
        this.httpContext = httpContext;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public abstract void start();

    protected void startByMode(Object data) {
        // If the object is not a request, or there is no context, or the task was cancelled before
        // start got this far, nothing is sent and request stays null.
        if (data instanceof HttpRequest && httpContext != null && isActive()) {
            // Kept so that cancel can mark the request while it is in flight.
            request = (HttpRequest) data;
            httpContext.send(request, this);
        }
    }

    /**
     * The task's request ended, with data (hasData) or with an error code. Called on the queue.
     */
    public void onRequestDone(int code, Object data, boolean hasData) {
        // A reply to a task that was cancelled or finished in the meantime is dropped, with no
        // callback at all.
        if (!isActive()) {
            return;
        }
        if (!hasData) {
            onStatus(code, data);
            return;
        }
        TaskLoader loader = newLoader(data, code, elapsed());
        if (loader == null) {
            notifyResult(code, data);
        } else {
            // The loader runs synchronously here on the queue thread, so its parsing holds up the
            // next queued work.
            loader.loadFromCache();
        }
    }

    public TaskLoader newLoader(Object data, int code, int timeFromLine) {
        return null;
    }

    /** A loader for tasks that share one result. */
    public TaskLoader newLoaderForList(List<Task> tasks, Object data, int code, int timeFromLine) {
        return null;
    }

    protected void onStatus(int code, Object data) {
        notifyFailure(code, data);
    }

    /** What a loader posted for this task. */
    protected void onFailure(int code, Object data) {
        notifyFailure(code, data);
    }

    protected void notifyResult(int code, Object data) {
        // Read once, so the null check and the call see the same listener even if setListener runs
        // in between.
        TaskListener target = listener;
        if (target != null && !cancelled) {
            target.onResult(code, type, elapsed(), data);
        }
    }

    protected void notifyFailure(int code, Object data) {
        TaskListener target = listener;
        if (target != null && !cancelled) {
            target.onFailure(code, type, elapsed(), data);
        }
    }

    private int elapsed() {
        // The long difference is narrowed to int, which stays exact up to Integer.MAX_VALUE
        // milliseconds, about 24.8 days.
        return (int) (System.currentTimeMillis() - createdTime);
    }

    public void finish() {
        finished = true;
    }

    /** Nothing of the task reaches the listener any more, and its request is cancelled. */
    public void cancel() {
        cancelled = true;
        // Copied to a local because startByMode may set the field on the queue thread. A task
        // cancelled before it sends only gets the flag, and startByMode then sends nothing.
        HttpRequest req = request;
        if (req != null) {
            req.markCancelled();
        }
    }

    public boolean isActive() {
        return !cancelled && !finished;
    }
}
