/*
 * Stand-in for the pull-to-refresh library's list listener interface (see PullToRefreshBase):
 * onRefresh() the list was pulled to refresh, onLoad() the first load (or a reload after an
 * error) is due, onLoadMore() the list reached its end and the next page is due.
 */
package com.handmark.pulltorefresh.library;

public interface ListRefreshListener {
    void onRefresh();

    void onLoad();

    void onLoadMore();
}
