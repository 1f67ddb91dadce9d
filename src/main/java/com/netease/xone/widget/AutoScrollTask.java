/*
 * Scrolls the gallery right, then reposts itself on the gallery 5000 ms later, so once posted it
 * keeps repeating; nothing in run ever stops the cycle.
 */
package com.netease.xone.widget;

/**
 * ScrollGallery's auto-scroll: moves one item to the right, then comes back after the interval.
 */
class AutoScrollTask implements Runnable {
    /** ScrollGallery's AUTO_SCROLL_INTERVAL. */
    private static final int INTERVAL = 5000;

    final ScrollGallery gallery;

    AutoScrollTask(ScrollGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        gallery.scrollRight();
        gallery.postDelayed(this, INTERVAL);
    }
}
