/*
 * Loader that hands a cached result back to a DownloadTask: the result's file, if any, is stored
 * in the task's info, which is then posted.
 */
package com.netease.http.download;

import com.netease.http.cache.CacheEntry;
import com.netease.storage.file.CacheFile;
import com.netease.task.Task;
import com.netease.task.TaskLoader;

import java.util.List;

class CacheLoadTask extends TaskLoader {

    final DownloadTask task;

    public CacheLoadTask(DownloadTask task, Task req, Object data,
            int reqCode, int timeCost) {
        super(req, data, reqCode, timeCost);
        this.task = task;
    }

    public CacheLoadTask(DownloadTask task, List<Task> reqs,
            Object data, int reqCode, int timeCost) {
        super(reqs, data, reqCode, timeCost);
        this.task = task;
    }

    @Override
    public void loadFromCache() {
        if (isActive()) {
            Object entry = getResult();
            CacheFile file = null;
            if (entry != null) {
                if (entry instanceof CacheEntry) {
                    file = ((CacheEntry) entry).file;
                } else {
                    // Any result that is not a CacheEntry, or a null result, sets result code 1
                    // and leaves the file null, so the posted info carries no file.
                    setResultCode(1, 0);
                }
            } else {
                setResultCode(1, 0);
            }
            task.info.file = file;
            postResult(task.info);
        }
    }

}
