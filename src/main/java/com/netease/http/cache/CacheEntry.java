/*
 * Describes one cache key's stored body and how CacheManager.load judged it: type starts at 0 and
 * load sets it. The body is written through download and read back through file or encryptedData,
 * which are the same target file.
 */
package com.netease.http.cache;

import com.netease.download.resume.ResumeFile;
import com.netease.storage.file.CacheFile;

/**
 * The stored body of a cache key: download is where it is written, file the complete body.
 */
public class CacheEntry {
    /** A complete body served without asking the server. */
    public static final int TYPE_FRESH = 1;
    /** A complete body served once the server answers 304 to If-Modified-Since. */
    public static final int TYPE_CONDITIONAL = 3;

    public final String key;
    public final ResumeFile download;
    public final CacheFile file;
    public String lastModified;
    /** What the stored body is encrypted with: no key, as the engine stores bodies as they came. */
    public final KeyInfo keyInfo = new KeyInfo(null);
    /** The stored body, as the protocol layer reads it with keyInfo's key. */
    public final CacheFile encryptedData;
    /**
     * Package-private, so only code in this package can set it; left at 0, the body is fetched
     * again.
     */
    int type;

    public CacheEntry(String key, ResumeFile file) {
        this.key = key;
        this.download = file;
        this.file = file.target;
        // Stored bodies are not encrypted, so encryptedData points at the same file as file.
        this.encryptedData = file.target;
    }

    /** The key a stored body is encrypted with, null for a plain body. */
    public static class KeyInfo {
        private final String key;

        KeyInfo(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

    /** TYPE_FRESH, TYPE_CONDITIONAL, or 0 when the body must be fetched. */
    public int getType() {
        return type;
    }
}
