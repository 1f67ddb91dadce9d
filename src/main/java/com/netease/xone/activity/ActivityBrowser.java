/*
 * Opens the URL from the extra in a full-screen WebView built in code, with no layout file.
 */
package com.netease.xone.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView showing a URL; the links it follows open in it too.
 */
public class ActivityBrowser extends ActivityX1Base {
    public static final String EXTRA_URL = "url";

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, ActivityBrowser.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // JavaScript is off by default in a WebView, so pages that need it work only with this
        // setting.
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient is what keeps navigation inside; without one, a followed link is
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
