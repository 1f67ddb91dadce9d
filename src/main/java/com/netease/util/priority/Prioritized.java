/*
 * A contract for items with a settable priority and a fixed retry limit.
 */
package com.netease.util.priority;

/**
 * Something queued by priority, with a retry limit.
 */
public interface Prioritized {
    void setPriority(int priority);

    int getPriority();

    int getRetryLimit();
}
