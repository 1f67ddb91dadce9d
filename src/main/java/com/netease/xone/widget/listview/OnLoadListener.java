/*
 * A one-method callback that LoadingContainer.startLoading calls once its loading view shows.
 */
package com.netease.xone.widget.listview;

/**
 * Called each time a LoadingContainer starts loading: startLoading(), and a retry from the error
 * view.
 */
public interface OnLoadListener {
    void onLoad();
}
