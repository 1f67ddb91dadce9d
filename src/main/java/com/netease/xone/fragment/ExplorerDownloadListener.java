/*
 * Turns every WebView download into an ACTION_VIEW intent for the download URL, started from the
 * explorer fragment, so another app handles the file instead of the WebView.
 */
package com.netease.xone.fragment;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

class ExplorerDownloadListener implements DownloadListener {
    final FragmentToolsExplorer explorer;

    ExplorerDownloadListener(FragmentToolsExplorer e) {
        explorer = e;
    }

    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
        try {
            Uri uri = Uri.parse(url);
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            explorer.startActivity(i);
        } catch (Exception e) {
            // Failures such as no activity able to view the URI are only printed, and the download
            // is then dropped.
            e.printStackTrace();
        }
    }
}
