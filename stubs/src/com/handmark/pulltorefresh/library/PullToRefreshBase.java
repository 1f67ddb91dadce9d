/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh) in the form the app calls;
 * the published library has neither PullToRefreshLinearLayout nor ListRefreshListener, nor the
 * header's labels. A small working replacement with the members the app calls: getRefreshableView,
 * onRefreshComplete, resetHeader, the header's two labels, setOnRefreshListener, and setRefreshing.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical layout with a header above the refreshable view. Dragging down while the view is at
 * its top pulls the header into sight; releasing once the whole header shows starts a refresh and
 * calls the OnRefreshListener. The header stays until onRefreshComplete() or resetHeader().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    static final int STATE_RESET = 0;
    static final int STATE_PULL = 1;
    static final int STATE_RELEASE = 2;
    static final int STATE_REFRESHING = 3;

    /** The header moves by half the finger's travel. */
    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final TextView headerLabel;
    private final TextView lastUpdatedLabel;
    private final ProgressBar progress;
    private final int headerHeight;
    private final int touchSlop;
    private OnRefreshListener<T> listener;
    private int state;
    private float downY;
    private boolean dragging;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        header.addView(progress);
        LinearLayout labels = new LinearLayout(context);
        labels.setOrientation(VERTICAL);
        labels.setGravity(Gravity.CENTER_HORIZONTAL);
        headerLabel = new TextView(context);
        lastUpdatedLabel = new TextView(context);
        labels.addView(headerLabel);
        labels.addView(lastUpdatedLabel);
        header.addView(labels);
        // The header sits above the top edge; scrolling this layout up by its height shows it.
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        headerParams.topMargin = -headerHeight;
        addView(header, headerParams);

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setState(STATE_RESET);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether a downward drag should pull the header rather than scroll the view. */
    protected abstract boolean isReadyForPull();

    /** The refreshable view. */
    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Refresh complete: hides the header and notes the time on its second label. */
    public final void onRefreshComplete() {
        lastUpdatedLabel.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
        resetHeader();
    }

    /** Hides the header and ends any pull or refresh. */
    public final void resetHeader() {
        dragging = false;
        // Jumps straight back to the top, where the library scrolls the header away with an
        // animation.
        scrollTo(0, 0);
        setState(STATE_RESET);
    }

    /** The header's main label. */
    public final TextView getHeaderLabel() {
        return headerLabel;
    }

    /** The header's second label (time of the last refresh). */
    public final TextView getLastUpdatedLabel() {
        return lastUpdatedLabel;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /** Shows the header as refreshing and calls the listener, as a completed pull does. */
    public final void setRefreshing() {
        // Shows the header at once, where the library scrolls it into view with an animation.
        scrollTo(0, -headerHeight);
        setState(STATE_REFRESHING);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private void setState(int state) {
        this.state = state;
        progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
        // These labels are fixed strings here, where the library takes them from its string
        // resources.
        headerLabel.setText(state == STATE_REFRESHING ? "正在刷新…"
                : state == STATE_RELEASE ? "松开即可刷新" : "下拉可以刷新");
    }

    /** Notes where the finger went down and starts a pull once it has moved down far enough. */
    private boolean track(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !dragging
                && state != STATE_REFRESHING && event.getY() - downY > touchSlop
                && isReadyForPull()) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            if (dragging) {
                // Only a downward pull at the top is handled, where the library's Mode also allows
                // pulling from the end.
                int pull = Math.max(0, (int) ((event.getY() - downY) / FRICTION));
                scrollTo(0, -pull);
                setState(pull >= headerHeight ? STATE_RELEASE : STATE_PULL);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                if (state == STATE_RELEASE) {
                    setRefreshing();
                } else {
                    resetHeader();
                }
            }
            dragging = false;
            break;
        }
        return true;
    }
}
