/*
 * Registers each request's task before the request is queued. On delivery, it removes that task
 * and posts its onRequestDone to the task queue. The Dispatcher is made on the first send with
 * threadCount workers and is then reused. Because delivery removes the map entry, a second
 * delivery for the same root finds no task and posts nothing.
 */
package com.netease.http;

import com.netease.log.Logger;
import com.netease.task.Task;
import com.netease.task.TaskQueue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends tasks' requests through one Dispatcher and hands each request's end back to its task on
 * the task queue, once.
 */
public class HttpContext {
    private final TaskQueue queue;
    private final HttpConfig config;
    private final Map<HttpRequest, Task> tasks = new ConcurrentHashMap<HttpRequest, Task>();
    private Dispatcher dispatcher;

    public HttpContext(TaskQueue queue, HttpConfig config) {
        this.queue = queue;
        this.config = config;
    }

    public void send(HttpRequest request, Task task) {
        // Put before enqueue, so a worker that finishes at once still finds the task.
        tasks.put(request, task);
        synchronized (this) {
            if (dispatcher == null) {
                dispatcher = new Dispatcher(this, config.threadCount);
            }
        }
        dispatcher.enqueue(request);
    }

    /** A part request ends for its root request. */
    void deliver(HttpRequest request, final int code, final Object data, final boolean hasData) {
        HttpRequest root = request.hasParent() ? request.getParent() : request;
        final Task task = tasks.remove(root);
        if (HttpConfig.debug) {
            Logger.d("HttpContext", root.getFullUrl() + " -> " + code);
        }
        if (task != null) {
            queue.post(new Runnable() {
                @Override
                public void run() {
                    task.onRequestDone(code, data, hasData);
                }
            });
        }
    }
}
