/*
 * Builds a pull-to-refresh ListView with a footer row and makes it the content of a
 * LoadingContainer. It turns the list's events into calls on one ListRefreshListener. The scroll
 * callback fires many times while the end of the list is on screen, so the loadingMore flag lets
 * it ask for one page only, until finishLoading or setHasMore reports that page. setHasMore also
 * decides whether the footer shows, and both finish calls replace the loading overlay with the
 * list.
 */
package com.netease.xone.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.ListRefreshListener;
import com.netease.xone.hearthstone.R;

/**
 * A LoadingContainer around a pull-to-refresh list with a "loading more" footer. The refresh
 * listener hears onRefresh() on a pull (or autoRefresh), onLoad() on startLoading (and a retry),
 * and onLoadMore() when the list is scrolled to its end while more pages are announced by
 * setHasMore(true).
 */
public class LoadingListView extends LoadingContainer implements
        PullToRefreshBase.OnRefreshListener<ListView>, AbsListView.OnScrollListener {
    private final PullListView pullList;
    private final TextView footer;
    private ListRefreshListener refreshListener;
    /**
     * Set only by setHasMore; onScroll asks for pages only while it is true.
     */
    private boolean hasMore;
    /**
     * True from the onLoadMore call until finishLoading or setHasMore; while it is true, onScroll
     * asks for nothing.
     */
    private boolean loadingMore;

    public LoadingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pullList = new PullListView(context);
        footer = new TextView(context);
        footer.setText(R.string.loading_more);
        footer.setGravity(Gravity.CENTER);
        // 12 dp turned into pixels: at density 2.0 the padding is 24 px above and below.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.setVisibility(GONE);
        // The null data and the false selectable flag make the footer a row that cannot be
        // selected and is not one of the adapter's items.
        pullList.getRefreshableView().addFooterView(footer, null, false);
        pullList.getRefreshableView().setOnScrollListener(this);
        pullList.setOnRefreshListener(this);
        // Puts the list under the overlays; the container keeps showing its loading view until a
        // finish call or setHasMore.
        setContent(pullList);
    }

    public void setListAdapter(ListAdapter adapter) {
        pullList.getRefreshableView().setAdapter(adapter);
    }

    public void setRefreshListener(ListRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void startLoading() {
        // super first: the container shows its loading view and calls its own OnLoadListener, and
        // only then does the refresh listener hear onLoad.
        super.startLoading();
        if (refreshListener != null) {
            refreshListener.onLoad();
        }
    }

    /** Shows the refresh header and refreshes as a pull does. */
    public void autoRefresh() {
        pullList.setRefreshing();
    }

    public void finishRefresh() {
        // Ends the header's refreshing state; showContent replaces any loading, empty or error
        // view with the list.
        pullList.onRefreshComplete();
        showContent();
    }

    /** Ends a first load or a next page load: the list shows, without the footer. */
    public void finishLoading() {
        // Clearing the flag lets the next scroll to the end ask again, as long as hasMore is still
        // true; hasMore itself is not changed here.
        loadingMore = false;
        footer.setVisibility(GONE);
        showContent();
    }

    /** A page arrived: the list shows, with the footer while more pages follow. */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        loadingMore = false;
        // With hasMore false the footer is hidden, so the last row of the list is the last item.
        footer.setVisibility(hasMore ? VISIBLE : GONE);
        showContent();
    }

    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        // Example: 20 items plus the footer give totalCount 21, and with firstVisible 14 and
        // visibleCount 7 the sum reaches 21, so one page is asked for. The footer count test stops
        // a list that holds only the footer (totalCount 1, one footer) from asking.
        if (hasMore && !loadingMore && totalCount > pullList.getRefreshableView().getFooterViewsCount() && firstVisible + visibleCount >= totalCount
                && refreshListener != null) {
            // Set before the call, so a listener that answers at once through setHasMore or
            // finishLoading clears it, rather than having it set to true afterwards.
            loadingMore = true;
            refreshListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /** The pull-to-refresh list: it can be pulled while scrolled to its top. */
    static class PullListView extends PullToRefreshBase<ListView> {
        PullListView(Context context) {
            super(context);
        }

        @Override
        protected ListView createRefreshableView(Context context, AttributeSet attrs) {
            return new ListView(context);
        }

        @Override
        protected boolean isReadyForPull() {
            ListView list = getRefreshableView();
            // Ready when the list has no children, or when position 0 is the first visible row and
            // its top is not above the top padding. Example: with padding 0, a top of 0 allows a
            // pull, while a top of -5 means the list is scrolled and the gesture scrolls it.
            return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
                    && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
    }
}
