/*
 * Serialises all task work: one single-threaded executor runs each posted Runnable in the order it
 * was posted, so a task's start and the handling of its replies never overlap. getInstance creates
 * the shared queue lazily under the class lock.
 */
package com.netease.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs tasks, and what their requests hand back, one after another on one background thread.
 */
public class TaskQueue {
    private static TaskQueue instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "TaskQueue");
            // A daemon thread, so the queue does not keep the JVM alive at exit.
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized TaskQueue getInstance() {
        if (instance == null) {
            instance = new TaskQueue();
        }
        return instance;
    }

    /** Starts the task on the queue's thread unless it is cancelled or finished by then. */
    public void addTask(final Task task) {
        post(new Runnable() {
            @Override
            public void run() {
                // Checked when the Runnable runs, not when it is queued, so a task cancelled while
                // waiting never starts.
                if (task.isActive()) {
                    task.start();
                }
            }
        });
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
