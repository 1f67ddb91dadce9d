/*
 * Receives byte and state events from the HTTP request and turns them into throttled progress
 * reports on the owning DownloadTask.
 */
package com.netease.http.download;

import com.netease.progress.ProgressListener;

class ProgressCallback implements ProgressListener {

    final DownloadTask task;

    ProgressCallback(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onStateChanged(byte id, int newState) {
        // The state is only stored; it reaches listeners with the next progress report.
        task.state = newState;
    }

    @Override
    public void onBytesRead(byte id, long newBytes) {
        task.downloadedBytes += newBytes;
        // Integer percent: for example, 512 of 2048 bytes gives 25. It is not updated while the
        // total is 0.
        if (task.totalBytes != 0) {
            task.percent = (int)((task.downloadedBytes * 100) / task.totalBytes);
        }
        //相差超过4个百分比或者上次更新进度已经超过1s则通知更新
        if (task.percent - task.lastPercent > 4 || task.lastUpdateTime==0 ||System.currentTimeMillis()
                - task.lastUpdateTime > 1000) {
            // For example, from lastPercent 10, reaching 15 reports at once, while 14 waits until
            // more than a second has passed.
            task.notifyProgress(task.downloadedBytes, task.totalBytes,
                    task.percent, task.state);
            task.lastPercent = task.percent;
            task.lastUpdateTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onTotalSize(byte id, long totalSize) {
        task.totalBytes = totalSize;
        //当知道文件大小直接触发一次更新
       task.notifyProgress(task.downloadedBytes, task.totalBytes,
               task.percent, task.state);
    }
}
