/*
 * A File at the source's path, so exists and delete act on the stored data.
 */
package com.netease.storage.file;

import java.io.File;

/**
 * A stored file: the data of source, known by name (the url or file name it was stored for).
 */
public class CacheFile extends File {

    public CacheFile(FileSource source, String name) {
        super(source.path);
    }
}
