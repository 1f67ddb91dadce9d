/*
 * Derives the ".part" and ".meta" paths from the target's path, so all three files share one
 * folder. ResumeRecord writes the meta file, open gives random-access writes into the part file,
 * and save renames the part file into place once the record says every byte is done.
 */
package com.netease.download.resume;

import com.netease.storage.file.CacheFile;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A body being downloaded into target: its data grows in a ".part" file, its record (what is
 * done) in a ".meta" file, and save moves the complete data to target.
 */
public class ResumeFile {
    public final CacheFile target;
    final File data;
    final File meta;

    public ResumeFile(CacheFile target) {
        this.target = target;
        this.data = new File(target.getPath() + ".part");
        this.meta = new File(target.getPath() + ".meta");
    }

    public File getDataFile() {
        return data;
    }

    public RandomAccessFile open() throws IOException {
        // "rw" creates the part file when it is missing and keeps existing bytes, so a resumed
        // download writes into the data already there.
        return new RandomAccessFile(data, "rw");
    }

    public synchronized void save(ResumeRecord record) throws IOException {
        if (!record.isComplete()) {
            throw new RecordException("incomplete: " + target);
        }
        // Any old target is removed first so the rename does not meet an existing file; if the
        // rename still fails, the part and meta files are left in place.
        target.delete();
        if (!data.renameTo(target)) {
            throw new RecordException("cannot save " + target);
        }
        meta.delete();
    }

    /** True once a complete body is saved. */
    public boolean isValid() {
        return target.exists();
    }
}
