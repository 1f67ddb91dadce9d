/*
 * Tracks a ranged download for one ResumeFile. init fixes the validators and length, and split
 * hands out the next span not yet fetched. markRange and markFailed then move handed-out spans
 * into the done list, which addDone keeps sorted and merged. init, markRange and markFailed
 * rewrite the ".meta" file as Properties holding the done spans, and readMeta loads them back. The
 * handed-out spans and next live only in memory, so after readMeta split starts at 0 and skips
 * what is done.
 */
package com.netease.download.resume;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * What is done of a download: the body's validators and length, and the byte spans written. It
 * hands out the spans still to fetch (split) and is kept in the file's ".meta" file as it changes.
 * Spans are {start, end} with end exclusive.
 */
public class ResumeRecord {
    private final ResumeFile file;
    private String etag;
    private String lastModified;
    /**
     * -1 means unknown: isComplete stays false, and split returns null at once because next 0 is
     * not below -1.
     */
    private long length = -1;
    /** Everything before next has been handed out. */
    private long next;
    /**
     * Spans handed out by split or returned by markFailed and not yet marked; takeOut finds them
     * by their end alone, taking the first match.
     */
    private final List<long[]> out = new ArrayList<long[]>();
    /** Sorted and merged. */
    private final List<long[]> done = new ArrayList<long[]>();

    public ResumeRecord(ResumeFile file) {
        this.file = file;
    }

    public ResumeFile getFile() {
        return file;
    }

    public String getEtag() {
        return etag;
    }

    public String getLastModified() {
        return lastModified;
    }

    public long getLength() {
        return length;
    }

    public synchronized void init(String etag, String lastModified, long length)
            throws RecordException {
        reset();
        this.etag = etag;
        this.lastModified = lastModified;
        this.length = length;
        write();
    }

    public synchronized void clear() {
        reset();
        file.meta.delete();
    }

    private void reset() {
        etag = null;
        lastModified = null;
        length = -1;
        next = 0;
        out.clear();
        done.clear();
    }

    /** The next span of at most size bytes to fetch, or null when none is left. */
    public synchronized long[] split(int size) {
        // Moves next past a done span that covers it. One pass is enough because merged done spans
        // never touch, so at most one can contain next.
        for (long[] d : done) {
            if (d[0] <= next && next < d[1]) {
                next = d[1];
            }
        }
        if (next >= length) {
            return null;
        }
        // Cuts the span at length and at the first done span beyond next; e.g. length 1000, done
        // {300,400}, next 100, size 256 gives end 356, then 300, so {100,300}; the next call skips
        // to 400 and returns {400,656}.
        long end = Math.min(next + size, length);
        for (long[] d : done) {
            if (d[0] > next) {
                end = Math.min(end, d[0]);
                break;
            }
        }
        long[] span = new long[] {next, end};
        next = end;
        out.add(span);
        return span;
    }

    public synchronized void markRange(long start, long end) throws RecordException {
        // The span is recorded as done even when no handed-out span ends at end.
        takeOut(end);
        addDone(start, end);
        write();
    }

    /**
     * The span handed out up to end stopped at start: what came before start is written, the rest
     * stays with the request that had it, whose retry fetches it.
     */
    public synchronized void markFailed(long start, long end) throws RecordException {
        // E.g. span {100,300} handed out and failing at 180: {100,180} becomes done and {180,300}
        // goes back to the handed-out list; next is not moved back, so split does not hand it out
        // again.
        long[] span = takeOut(end);
        if (span != null && span[0] < start) {
            addDone(span[0], start);
        }
        if (start < end) {
            out.add(new long[] {start, end});
        }
        write();
    }

    private long[] takeOut(long end) {
        for (Iterator<long[]> it = out.iterator(); it.hasNext();) {
            long[] span = it.next();
            if (span[1] == end) {
                it.remove();
                return span;
            }
        }
        return null;
    }

    private void addDone(long start, long end) {
        long[] merged = {start, end};
        for (Iterator<long[]> it = done.iterator(); it.hasNext();) {
            long[] d = it.next();
            // Overlapping or touching spans merge; with done {0,100},{200,300}, adding {100,200}
            // absorbs both into {0,300}.
            if (d[0] <= merged[1] && merged[0] <= d[1]) {
                merged[0] = Math.min(merged[0], d[0]);
                merged[1] = Math.max(merged[1], d[1]);
                it.remove();
            }
        }
        int i = 0;
        // Inserts before the first span starting at or after the merged start, which keeps done
        // sorted by start.
        while (i < done.size() && done.get(i)[0] < merged[0]) {
            i++;
        }
        done.add(i, merged);
    }

    public synchronized long getDone() {
        // Done spans are disjoint after merging, so no byte is counted twice.
        long sum = 0;
        for (long[] d : done) {
            sum += d[1] - d[0];
        }
        return sum;
    }

    /** The bytes handed out or done so far: 0 for a download that has not begun. */
    public synchronized long getPending() {
        // E.g. next 656 with 300 bytes done gives 656; after readMeta, with next at 0, it gives
        // the done total.
        return Math.max(next, getDone());
    }

    public synchronized boolean isComplete() {
        // A known length of 0 counts as complete at once.
        return length >= 0 && getDone() >= length;
    }

    public synchronized void readMeta() throws RecordException {
        // Resetting first means a missing meta file leaves a blank record with length -1.
        reset();
        if (!file.meta.exists()) {
            return;
        }
        Properties p = new Properties();
        try {
            InputStream in = new FileInputStream(file.meta);
            try {
                p.load(in);
            } finally {
                in.close();
            }
            etag = p.getProperty("etag");
            lastModified = p.getProperty("lastModified");
            length = Long.parseLong(p.getProperty("length", "-1"));
            // Spans are stored as "start-end;" pairs, e.g. "0-100;300-400;"; an absent property
            // splits into one empty string, which the length check skips.
            for (String span : p.getProperty("done", "").split(";")) {
                if (span.length() > 0) {
                    String[] ends = span.split("-");
                    addDone(Long.parseLong(ends[0]), Long.parseLong(ends[1]));
                }
            }
        } catch (IOException | RuntimeException e) {
            // Number format and index errors from a malformed file come out as RecordException
            // along with I/O errors.
            throw new RecordException("bad record " + file.meta + ": " + e);
        }
    }

    private void write() throws RecordException {
        Properties p = new Properties();
        // Absent validators are left out, so readMeta reads them back as null.
        if (etag != null) {
            p.setProperty("etag", etag);
        }
        if (lastModified != null) {
            p.setProperty("lastModified", lastModified);
        }
        p.setProperty("length", String.valueOf(length));
        StringBuilder sb = new StringBuilder();
        for (long[] d : done) {
            sb.append(d[0]).append('-').append(d[1]).append(';');
        }
        p.setProperty("done", sb.toString());
        try {
            // The whole file is rewritten on each call.
            OutputStream os = new FileOutputStream(file.meta);
            try {
                p.store(os, null);
            } finally {
                os.close();
            }
        } catch (IOException e) {
            throw new RecordException("cannot write " + file.meta + ": " + e);
        }
    }
}
