/*
 * Hosts an ExpandableListView in PullToRefreshBase and turns the library's refresh callback and
 * the list's scroll events into onRefresh and onLoadMore on one ListRefreshListener. Load-more is
 * a one-shot flag: setLoadMoreEnabled arms it and ends the refresh animation, and the first scroll
 * that reaches the end disarms it.
 */
package com.netease.xone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.ListRefreshListener;

/**
 * The tool list: a pull-to-refresh ExpandableListView. Its listener hears onRefresh() on a pull
 * (or refresh()) and onLoadMore() when the list is scrolled to its end while load-more is on. It
 * can be pulled only while enabled.
 */
public class PullExpandableListView extends PullToRefreshBase<ExpandableListView> implements
        PullToRefreshBase.OnRefreshListener<ExpandableListView>, AbsListView.OnScrollListener {
    private ListRefreshListener listener;
    private boolean loadMoreEnabled;

    public PullExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
        getRefreshableView().setOnScrollListener(this);
    }

    public void setListener(ListRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows the refresh header and refreshes as a pull does. */
    public void refresh() {
        setRefreshing();
    }

    /** Ends a refresh or a next page load; whether reaching the end asks for the next page. */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        // The listener is called with no null check, so it must be set before any pull.
        listener.onRefresh();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        if (loadMoreEnabled && totalCount > 0 && firstVisible + visibleCount >= totalCount) {
            // The flag is cleared before the call, so later scrolls at the end don't ask again.
            // Example: first 20, visible 5, total 25 triggers the call.
            loadMoreEnabled = false;
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ExpandableListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        // A pull starts only when the list is empty, or when its first row is at position 0 with
        // its top not above the top padding.
        ExpandableListView list = getRefreshableView();
        return isEnabled() && (list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop()));
    }
}
