package com.netease.http.download;

/**
 * Pairs a manager with a message code and its payload.
 */
class DownloadMessage {

    final DownloadManager manager;

    public int what = -1;

    public Object obj = null;

    public DownloadMessage(DownloadManager manager, int what, Object obj) {
        this.manager = manager;
        this.what = what;
        this.obj = obj;
    }
}
