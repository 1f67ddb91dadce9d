/*
 * Maps each key to one callback in a synchronized map; a second add under the same key replaces
 * the first. remove takes the callback out before running it, so it runs at most once, and an
 * unknown key does nothing.
 */
package com.netease.xone.widget;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The screens showing a post's publishing progress, by the publisher's progress key: remove(key)
 * tells the one waiting on key that its post is done (published, or kept as a draft).
 */
public class PublishProgress {
    private static final Map<String, Runnable> waiting = Collections.synchronizedMap(new HashMap<String, Runnable>());

    /** done runs (on the publisher's thread) when the post published under key is done. */
    public static void add(String key, Runnable done) {
        waiting.put(key, done);
    }

    public static void remove(String key) {
        Runnable done = waiting.remove(key);
        if (done != null) {
            done.run();
        }
    }
}
