/*
 * Completion callback for the media scan of a saved card; it takes no action when the scan
 * finishes.
 */
package com.netease.xone.fragment;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final DiyCardFragment fragment;

    MediaScanListener(DiyCardFragment f) {
        this.fragment = f;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }
}
