/*
 * A one-method callback that LoadingContainer.onClick calls after startLoading has shown the
 * loading view.
 */
package com.netease.xone.widget.listview;

/**
 * Called when the user taps the error view of a LoadingContainer to load again.
 */
public interface OnRetryListener {
    void onRetry();
}
