/*
 * Deletes every file kept for a request's cache key: the resume record, the partial data, the
 * complete body and the .entry file.
 */
package com.netease.http.cache;

import com.netease.download.resume.ResumeFile;
import com.netease.download.resume.ResumeRecord;
import com.netease.http.HttpRequest;
import com.netease.storage.FileStore;

/**
 * Cache upkeep for callers outside the engine.
 */
public class CacheUtils {

    /** Drops what is stored for req's cache key, so its next send goes to the server. */
    public static void removeCache(HttpRequest req) {
        ResumeFile file = new ResumeFile(FileStore.getFile(req.getCacheKey()));
        new ResumeRecord(file).clear();
        file.getDataFile().delete();
        file.target.delete();
        // With the .entry file gone, load leaves the type at 0 even if a body remains.
        CacheManager.entryFile(file.target).delete();
    }
}
