/*
 * Decides per request whether a stored body can be used. load checks the body and its .entry file
 * and sets the entry's type; save writes the Last-Modified that a later load reads back. An empty
 * .entry file stands for a body with no Last-Modified.
 */
package com.netease.http.cache;

import com.netease.download.resume.ResumeFile;
import com.netease.http.HttpRequest;
import com.netease.storage.FileStore;
import com.netease.storage.file.CacheFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The response cache of cacheable and revalidating requests: bodies in the FileStore, each with
 * an ".entry" file holding its Last-Modified.
 */
public class CacheManager {

    static File entryFile(CacheFile file) {
        return new File(file.getPath() + ".entry");
    }

    /**
     * The entry of req's cache key, null for a request that is neither cacheable nor revalidating.
     * A saved body is served as it is to a cacheable request, after a 304 to a revalidating one.
     */
    public static CacheEntry load(HttpRequest req) {
        if (!req.isCacheable() && !req.isRevalidate()) {
            return null;
        }
        String key = req.getCacheKey();
        CacheEntry entry = new CacheEntry(key, new ResumeFile(FileStore.getFile(key)));
        File info = entryFile(entry.file);
        // download must report valid and the .entry file must exist; otherwise type stays 0 and
        // the body is fetched.
        if (entry.download.isValid() && info.exists()) {
            try {
                String lastModified = new String(Files.readAllBytes(info.toPath()), StandardCharsets.UTF_8);
                entry.lastModified = lastModified.length() > 0 ? lastModified : null;
            } catch (IOException e) {
                // An unreadable .entry file leaves type at 0, so the body is fetched again.
                return entry;
            }
            // For example, a revalidating request whose entry holds a date becomes
            // TYPE_CONDITIONAL, one whose entry is empty stays 0, and a request that is only
            // cacheable is TYPE_FRESH either way.
            if (!req.isRevalidate()) {
                entry.type = CacheEntry.TYPE_FRESH;
            } else if (entry.lastModified != null) {
                entry.type = CacheEntry.TYPE_CONDITIONAL;
            }
        }
        return entry;
    }

    /** Records a saved body as req's entry. */
    public static void save(HttpRequest req, CacheEntry entry) throws IOException {
        OutputStream os = new FileOutputStream(entryFile(entry.file));
        try {
            if (entry.lastModified != null) {
                os.write(entry.lastModified.getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            os.close();
        }
    }
}
