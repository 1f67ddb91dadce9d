/*
 * Holds eight counters per request, set or increased under the object's lock.
 */
package com.netease.stats;

/**
 * Counters kept for one request, by key (5: the bytes of its body).
 */
public class Stats {
    private final long[] values = new long[8];

    public synchronized void put(byte key, long value) {
        // key must be 0 to 7.
        values[key] = value;
    }

    public synchronized void add(byte key, long delta) {
        values[key] += delta;
    }
}
