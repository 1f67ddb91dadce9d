/*
 * Maps a url to a fixed file in the store directory of the app's cache folder.
 */
package com.netease.storage;

import com.netease.app.AppContext;
import com.netease.storage.file.CacheFile;
import com.netease.storage.file.FileSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Where the bodies of cached responses and downloads are kept: one file per url (cache key) in
 * the app's cache folder. The file exists once its body is complete.
 */
public class FileStore {

    public static CacheFile getFile(String url) {
        File dir = new File(AppContext.getContext().getCacheDir(), "store");
        dir.mkdirs();
        // A name-based UUID of the url's bytes, so the same url always gets the same file name,
        // and any url text becomes a plain hex-and-dash file name.
        String name = UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString();
        return new CacheFile(new FileSource(new File(dir, name).getPath()), url);
    }
}
