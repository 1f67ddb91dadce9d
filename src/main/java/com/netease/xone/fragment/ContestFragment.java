/*
 * A WebView screen that loads the static actionUrl each time refresh() runs.
 */
package com.netease.xone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.xone.hearthstone.R;

/**
 * The contest page, at the address the tool list screen takes from the contest banner.
 */
public class ContestFragment extends BaseFragment {
    /**
     * Static and shared by all instances; it must be set before the screen is created, since
     * refresh() reads it right after view creation.
     */
    public static String actionUrl;
    WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_contest, container, false);
        webView = (WebView) root.findViewById(R.id.contest_web);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        return root;
    }

    @Override
    public void refresh() {
        webView.loadUrl(actionUrl);
    }
}
