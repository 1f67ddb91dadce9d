/*
 * Holds the fixed path of a stored file's data.
 */
package com.netease.storage.file;

/**
 * The file that holds some data.
 */
public class FileSource {
    public final String path;

    public FileSource(String path) {
        this.path = path;
    }
}
