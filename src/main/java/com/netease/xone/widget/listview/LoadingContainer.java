/*
 * Overlays a content view with loading, empty and error views in one FrameLayout, and keeps
 * exactly one of them visible through show, which records the choice in shown. setContent may come
 * before or after any show call, because it reapplies the recorded choice to the new view. A tap
 * on the error view runs startLoading and then the retry listener. Since startLoading can be
 * overridden, a subclass's extra load step also runs on a retry.
 */
package com.netease.xone.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.xone.hearthstone.R;

/**
 * Holds a content view and shows exactly one of: the loading view, the content, the empty view,
 * or the error view (network error or load error). Tapping the error view loads again: the
 * loading view shows and the retry and load listeners are called. It starts out loading.
 */
public class LoadingContainer extends FrameLayout implements View.OnClickListener {
    /**
     * Null until setContent; show skips it while it is null, so the container still works as a
     * loading, empty and error panel without content.
     */
    private View content;
    /**
     * The last view passed to show; isLoading compares against it and setContent reapplies it.
     */
    private View shown;
    private final View loadingView;
    private final TextView emptyView;
    private final TextView errorView;
    private OnRetryListener retryListener;
    private OnLoadListener loadListener;

    public LoadingContainer(Context context) {
        this(context, null);
    }

    public LoadingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root adds the layout's loading, empty and error views to the
        // container, so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.widget_loading_container, this);
        loadingView = findViewById(R.id.loading_view);
        emptyView = (TextView) findViewById(R.id.loading_empty);
        errorView = (TextView) findViewById(R.id.loading_error);
        // The container registers itself as a click listener on the error view alone.
        errorView.setOnClickListener(this);
        // Runs before any content exists, which show tolerates because it skips a null content.
        showLoading();
    }

    public void setContent(View view) {
        if (content != null) {
            // Takes the old content out, so only one content view ever sits under the overlays.
            removeView(content);
        }
        content = view;
        // Index 0 puts the content first in drawing order, beneath the loading, empty and error
        // views, filling the container.
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Reapplies the current choice, so the new content starts visible only when content was
        // the view shown.
        show(shown);
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public boolean isLoading() {
        return shown == loadingView;
    }

    public void showLoading() {
        show(loadingView);
    }

    /** Shows the loading view and calls the load listener. */
    public void startLoading() {
        showLoading();
        if (loadListener != null) {
            loadListener.onLoad();
        }
    }

    public void showContent() {
        show(content);
    }

    public void showEmpty() {
        show(emptyView);
    }

    public void showNetworkError() {
        errorView.setText(R.string.loading_network_error);
        show(errorView);
    }

    public void showLoadError() {
        errorView.setText(R.string.loading_load_error);
        show(errorView);
    }

    /** The error view was tapped. */
    @Override
    public void onClick(View v) {
        startLoading();
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    private void show(View view) {
        shown = view;
        if (content != null) {
            content.setVisibility(view == content ? VISIBLE : GONE);
        }
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(view == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
    }
}
