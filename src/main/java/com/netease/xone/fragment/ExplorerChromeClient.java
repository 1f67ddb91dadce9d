/*
 * Logs the WebView's JavaScript alerts, load progress and page titles under the owning explorer
 * fragment's tag, and also shows each alert's text as a toast.
 */
package com.netease.xone.fragment;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.netease.framework.ui.ToastHelper;
import com.netease.log.Logger;

import util.TraceHelper;

class ExplorerChromeClient extends WebChromeClient {
    final FragmentToolsExplorer explorer;

    ExplorerChromeClient(FragmentToolsExplorer e) {
        explorer = e;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message,
            JsResult result) {

        Logger.d(explorer.tag, TraceHelper.getCallerInfo()
                + "onJsAlert:" + message);
        ToastHelper.show(explorer.getActivity(), "onJsAlert:" + message);
        // Returning false leaves the alert unhandled here, so the WebView still applies its own
        // default alert handling after the toast.
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        Logger.d(
                explorer.tag,
                TraceHelper.getCallerInfo() + " Progress=" + newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        Logger.d(explorer.tag, TraceHelper.getCallerInfo() + title);
    }

}
