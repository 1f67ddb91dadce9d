/*
 * Drives the explorer's loading overlay from WebView page events. A page start shows the loading
 * view and a received error shows the failure view. A finished page either reveals the content or,
 * when the home URL is remote and the network is down, shows the failure view and hides the
 * content. The explorer's active flag gates the start and error handling and is cleared after the
 * first page that finishes with the network available, so later navigations no longer show the
 * overlay.
 */
package com.netease.xone.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.log.Logger;

import util.DeviceInfo;
import util.TraceHelper;

class ExplorerWebViewClient extends WebViewClient {
    final FragmentToolsExplorer explorer;

    ExplorerWebViewClient(FragmentToolsExplorer e) {
        explorer = e;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.d(explorer.tag, TraceHelper.getCallerInfo()
                + url);
        // Nothing is updated once the explorer's webView is null.
        if (explorer.webView == null) return;

        // Only http and https home URLs depend on the network: an https home URL while offline
        // takes this branch, but a non-http home URL always reaches the else branch.
        if (explorer.homeUrl.startsWith("http") && !DeviceInfo.isNetworkAvailable(explorer.getActivity())) {
            explorer.webView.showLoadFailed();
            // Stopping further loading keeps the failure view from being replaced by later page
            // events.
            view.stopLoading();
            explorer.webView.getContentView().setVisibility(View.INVISIBLE);
        } 
        else {
            explorer.webView.getContentView().setVisibility(View.VISIBLE);
            if (explorer.webView != null) {
                
                explorer.webView.hideLoading();
                explorer.active = false;
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.d(explorer.tag, TraceHelper.getCallerInfo()
                + url);

        if (explorer.webView != null && explorer.active)
            explorer.webView.showLoading();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        Logger.d(explorer.tag, TraceHelper.getCallerInfo()
                + description);

        if (explorer.webView != null && explorer.active)
            
            explorer.webView.showLoadFailed();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The base WebViewClient returns false, so links keep navigating inside this WebView.
        return super.shouldOverrideUrlLoading(view, url);
    }

}
