package com.netease.http.download;

import com.netease.http.HttpRequest;

class DownloadRequest extends HttpRequest {

    final DownloadTask task;

    DownloadRequest(DownloadTask task, String src) {
        super(src);
        this.task = task;
    }

    /**
     * This returns the superclass result unchanged.
     */
    @Override
    public String transformUrl(String url, HttpRequest req) {
        return super.transformUrl(url, req);
    }
}
