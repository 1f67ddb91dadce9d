/*
 * Inflates view_custom_webview into this frame and keeps its WebView plus the loading, spinner and
 * failed views that callers switch as a page loads. showLoading hides the failed text and shows
 * the overlay, and showLoadFailed does the reverse. hideLoading only drops the overlay and leaves
 * any failed text as it was. After release, getWebView and getContentView still return the
 * destroyed instance.
 */
package com.netease.xone.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.netease.xone.hearthstone.R;

/**
 * A WebView with a loading overlay (a spinner, unless setProgressVisible(false), and a text) and a
 * load-failed text over it. The page shows until one of them is shown.
 */
public class CustomWebView extends FrameLayout {
    private final WebView webView;
    private final View loadingView;
    private final View progressView;
    private final View failedView;

    public CustomWebView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_custom_webview, this);
        webView = (WebView) findViewById(R.id.webview_content);
        loadingView = findViewById(R.id.webview_loading);
        progressView = findViewById(R.id.webview_progress);
        failedView = findViewById(R.id.webview_failed);
    }

    public WebView getWebView() {
        return webView;
    }

    /** The page's view, which the overlays cover. */
    public View getContentView() {
        return webView;
    }

    public void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showLoading() {
        failedView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    public void showLoadFailed() {
        loadingView.setVisibility(View.GONE);
        failedView.setVisibility(View.VISIBLE);
    }

    /** Stops the page and frees the WebView; it is not used after this. */
    public void release() {
        webView.stopLoading();
        // The view is detached before destroy, so the destroyed WebView no longer draws in this
        // frame.
        removeView(webView);
        webView.destroy();
    }
}
