/*
 * Owns a priority queue served by its daemon RequestWorker threads and one shared HttpStack that
 * those requests are fetched through. Every request ends through deliverResult or deliver, which
 * both pass to HttpContext.deliver and differ only in the success flag. updateCache writes a 200's
 * whole body into the cache entry's part file with writeBody. It then records the body in a fresh
 * ResumeRecord as one done range, renames the file into place and saves the entry with
 * CacheManager.
 */
package com.netease.http;

import com.netease.download.resume.ResumeFile;
import com.netease.download.resume.ResumeRecord;
import com.netease.http.cache.CacheEntry;
import com.netease.http.cache.CacheManager;
import com.netease.http.cache.HttpStack;
import com.netease.http.cache.HttpStackFactory;
import com.netease.progress.ProgressListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Runs requests on its RequestWorker threads, lowest priority value first, through one HttpStack
 * with the "default" cookie store, and hands their ends to its HttpContext.
 */
public class Dispatcher {
    /** The size of the parts a large download is fetched in. */
    static final int SMALL_SPLIT = 64 * 1024;
    /** A body longer than this is fetched in parallel parts; a shorter one in one range. */
    static final int LARGE_SPLIT = 256 * 1024;
    /** A cacheable body longer than this is downloaded resumably, in ranges. */
    static final long MIN_RESUME_LENGTH = 128 * 1024;
    /** Ranges are asked for only from servers that answer "Accept-Ranges: bytes". */
    static final boolean REQUIRE_RANGE_HEADER = true;

    /**
     * PriorityBlockingQueue orders by HttpRequest's natural ordering and is unbounded, so enqueue
     * never blocks.
     */
    final BlockingQueue<HttpRequest> queue = new PriorityBlockingQueue<HttpRequest>();
    /** The workers; a large download is fetched in one part per worker. */
    final List<RequestWorker> workers = new ArrayList<RequestWorker>();
    /**
     * Volatile so that a change made on one thread is seen by the worker threads.
     */
    volatile boolean stopped;
    private final HttpContext context;
    /**
     * Volatile so that a stack replaced by resetConnection is seen by every worker thread.
     */
    private volatile HttpStack network = HttpStackFactory.newStack("default");

    Dispatcher(HttpContext context, int threadCount) {
        this.context = context;
        // A threadCount of 0 or less still starts one worker; daemon threads do not keep the
        // process alive.
        for (int i = 0; i < Math.max(1, threadCount); i++) {
            RequestWorker worker = new RequestWorker(this);
            worker.setDaemon(true);
            workers.add(worker);
            worker.start();
        }
    }

    /** A null request (no part left to fetch) is ignored. */
    void enqueue(HttpRequest request) {
        if (request != null) {
            queue.add(request);
        }
    }

    HttpStack getNetwork() {
        return network;
    }

    /** After an I/O error the next attempts go through a new client. */
    void resetConnection() {
        network = HttpStackFactory.newStack("default");
    }

    /** No responses are kept in memory: every request goes on to the disk cache. */
    boolean serveCached(HttpRequest request) {
        return false;
    }

    /** The request ends with data (a handler's result or a cache entry). */
    void deliverResult(HttpRequest request, int code, Object data) {
        context.deliver(request, code, data, true);
    }

    /** The request ends with an error code. */
    void deliver(HttpRequest request, int code, Object data) {
        context.deliver(request, code, data, false);
    }

    /** An HTTP status other than 200, 206 and 304 as the code a request ends with. */
    int toErrorCode(int status) {
        // E.g. status 404 gives -61440 - 404 = -61844 and status 500 gives -61940, so any positive
        // status maps below -61440.
        return -61440 - status;
    }

    static CacheEntry buildCacheEntry(String key, Response response, ResumeFile file) {
        // Only Last-Modified is copied onto the new entry; its other fields are left as the
        // constructor sets them.
        CacheEntry entry = new CacheEntry(key, file);
        entry.lastModified = response.getHeader("Last-Modified");
        return entry;
    }

    /**
     * Copies length bytes (all of them when length is negative) of the body into raf, moving the
     * request's range start and telling its progress listener as they come.
     */
    void writeBody(HttpRequest request, RandomAccessFile raf, InputStream is, int length)
            throws IOException {
        ProgressListener listener = request.getProgressListener();
        if (listener != null) {
            ResumeRecord record = request.getCacheStore();
            // Reports the record's full length when the request has a resume record, else the
            // length argument, which may be negative.
            listener.onTotalSize((byte) 0, record != null ? record.getLength() : length);
        }
        byte[] buffer = new byte[8192];
        // E.g. length -1 makes left Long.MAX_VALUE, so only the end of the stream stops the loop;
        // length 10000 reads 8192 bytes, then 1808.
        long left = length < 0 ? Long.MAX_VALUE : length;
        while (left > 0) {
            // Checked before every read, so a cancel takes effect within one buffer; bytes already
            // written stay in raf.
            if (request.isCancelled()) {
                throw new CancelledException();
            }
            // The cast is safe because the count is at most the buffer's 8192 bytes.
            int n = is.read(buffer, 0, (int) Math.min(buffer.length, left));
            if (n < 0) {
                // An early end of stream is normal when the length is unknown, but an error when a
                // known length is not reached.
                if (length < 0) {
                    break;
                }
                throw new IOException("body ended early");
            }
            raf.write(buffer, 0, n);
            left -= n;
            request.addProgress(n);
            if (listener != null) {
                listener.onBytesRead((byte) 0, n);
            }
        }
    }

    /**
     * Stores a 200's body for a request the cache keeps (entry is null otherwise): the handler's
     * String result, or else the body itself. Returns the saved entry.
     */
    CacheEntry updateCache(HttpRequest request, Response response, CacheEntry entry, Object result)
            throws IOException {
        // Returns the entry unchanged when there is none or when the handler's result is not a
        // String; e.g. a String result is stored as its UTF-8 bytes, while a null result stores
        // the raw body.
        if (entry == null || (result != null && !(result instanceof String))) {
            return entry;
        }
        ResumeFile file = entry.download;
        ResumeRecord record = new ResumeRecord(file);
        // Drops any old record and its meta file, so no half-finished ranged download of this file
        // is resumed into the new body.
        record.clear();
        RandomAccessFile raf = file.open();
        long length;
        try {
            // Truncates data left in the part file before the new body is written.
            raf.setLength(0);
            if (result == null) {
                writeBody(request, raf, response.getContent(), (int) response.getContentLength());
            } else {
                raf.write(((String) result).getBytes(StandardCharsets.UTF_8));
            }
            // The length is taken from the file, so it is right whether the body or a String was
            // written.
            length = raf.length();
        } finally {
            raf.close();
        }
        // init writes the meta file, then markRange marks every byte done so that isComplete is
        // true; save throws RecordException without these steps.
        record.init(response.getHeader("ETag"), response.getHeader("Last-Modified"), length);
        record.markRange(0, length);
        file.save(record);
        // Builds a new entry so that it carries this response's Last-Modified.
        entry = buildCacheEntry(entry.key, response, file);
        CacheManager.save(request, entry);
        return entry;
    }
}
