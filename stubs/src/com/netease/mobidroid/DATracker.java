/*
 * Stand-in for the analytics SDK's tracker (the SDK can't be had here): it accepts each event
 * and records nothing, so the app's own tracking calls run.
 */
package com.netease.mobidroid;

public class DATracker {
    private static final DATracker INSTANCE = new DATracker();

    public static DATracker getInstance() {
        return INSTANCE;
    }

    /**
     * This drops the event, where the real tracker records it.
     */
    public void trackEvent(String eventId, int value, String label, String... params) {
    }

    public void trackSearch(String eventId, String category, String keyword) {
    }
}
