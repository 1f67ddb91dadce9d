/*
 * A worker thread takes requests from the dispatcher's queue and runs each one through cache
 * checks, the network, and delivery. A root request may be answered from the dispatcher's served
 * cache or a stored entry, including while offline; otherwise it goes to the network in a retry
 * loop. A 200 response that qualifies for resuming is taken over by downloadInRanges, which
 * prepares a ResumeRecord and queues part requests. Each 206 is written by readRange at its offset
 * in the resume file, and the part that finds the record complete delivers for the root.
 */
package com.netease.http;

import com.netease.download.resume.RecordException;
import com.netease.download.resume.ResumeFile;
import com.netease.download.resume.ResumeRecord;
import com.netease.stats.Stats;
import com.netease.http.cache.CacheEntry;
import com.netease.http.cache.CacheManager;
import com.netease.app.AppContext;
import com.netease.util.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

class RequestWorker extends Thread {
    final Dispatcher dispatcher;

    RequestWorker(Dispatcher dispatcher) {
        super();
        this.dispatcher = dispatcher;
    }

    /**
     * The request or its root must hold a ResumeRecord. Writes end - start bytes at offset start,
     * marks the range done, then asks for the next SMALL_SPLIT range and queues it. When no range
     * is left, only the caller whose tryStart wins saves the record and delivers code 0, always
     * for the root, so parts that finish together deliver once.
     */
    private void readRange(HttpRequest req, Response response, long start, long end)
            throws IOException {
        if (req.isCancelled()) {
            throw new CancelledException();
        }
        ResumeRecord cr = req.getCacheStore();
        ResumeFile rf = cr.getFile();
        RandomAccessFile raf = null;
        try {
            raf = rf.open();
            raf.seek(start);
            InputStream is = response.getContent();
            dispatcher.writeBody(req, raf, is, (int) (end - start));
            // The range is marked done only after writeBody and both closes succeed; an
            // IOException from any of them marks it failed instead.
            response.close();
            raf.close();

            cr.markRange(start, end);
            HttpRequest part = req.splitRange(Dispatcher.SMALL_SPLIT);
            if (part == null) {
                if (cr.isComplete() && req.tryStart()) {
                    rf.save(cr);
                    CacheEntry entry = req.getCacheEntry();
                    if (req.hasParent()) {
                        HttpRequest parent = req.getParent();
                        CacheManager.save(parent, entry);
                        dispatcher.deliverResult(parent, 0, entry);
                    } else {
                        CacheManager.save(req, entry);
                        dispatcher.deliverResult(req, 0, entry);
                    }
                }
            } else {
                dispatcher.enqueue(part);
            }
        } catch (IOException e) {
            // Rethrowing lets handleRequest reset the connection and retry.
            cr.markFailed(req.getRangeStart(), end);
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception e2) {
                }
            }
            throw e;
        }
    }

    /**
     * Returns false, leaving the response to the normal 200 path, unless all of these hold: the
     * root request is cacheable or revalidating, the body is longer than MIN_RESUME_LENGTH,
     * Accept-Ranges is bytes where REQUIRE_RANGE_HEADER asks for it, and the entry has a download
     * target.
     */
    private boolean downloadInRanges(HttpRequest req, Response resp, CacheEntry entry)
            throws IOException {
        boolean result = false;
        long fullLength = resp.getContentLength();
        if ((req.isCacheable() || req.isRevalidate()) && !req.hasParent()
                && fullLength > Dispatcher.MIN_RESUME_LENGTH
                && (!Dispatcher.REQUIRE_RANGE_HEADER || "bytes".equals(resp
                        .getHeader("Accept-Ranges")))
                && entry != null && entry.download != null) {
            result = true;
            String servedField = resp.getHeader("Last-Modified");
            String etagField = resp.getHeader("ETag");
            // A missing validator becomes an empty string, so a server that sends neither header
            // still matches a record that stored neither.
            if (servedField == null) {
                servedField = "";
            }
            if (etagField == null) {
                etagField = "";
            }
            ResumeRecord cr = new ResumeRecord(entry.download);
            File cf = entry.download.getDataFile();
            // Existing data is kept only if length, ETag and Last-Modified all match the stored
            // meta; any mismatch deletes it and restarts the record.
            if (cf.exists()) {
                cr.readMeta();
                String lastModified = cr.getLastModified();
                String etag = cr.getEtag();
                if (lastModified == null) {
                    lastModified = "";
                }
                if (etag == null) {
                    etag = "";
                }
                if (fullLength != cr.getLength() || !etagField.equals(etag)
                        || !servedField.equals(lastModified)) {
                    cr.clear();
                    cf.delete();
                    cr.init(etagField, servedField, fullLength);
                }
            } else {
                cr.init(etagField, servedField, fullLength);
            }
            if (req.isCacheable()) {
                entry = new CacheEntry(req.getCacheKey(), cr.getFile());
            } else if (req.isRevalidate()) {
                entry = Dispatcher.buildCacheEntry(req.getCacheKey(), resp, cr.getFile());
            }
            req.setCacheStore(cr);
            req.setCacheEntry(entry);
            Stats stats = req.getStats();
            if (stats != null) {
                stats.put((byte) 5, fullLength);
                stats.add((byte) 5, cr.getPending() - cr.getDone());
            }
            // Fans out one part per worker. If getPending() is not positive, this thread also
            // reads one SMALL_SPLIT range from the body it already has, so one fewer part is
            // queued. Example: with 4 workers, that means 3 queued parts plus this read; otherwise
            // 4 parts are queued and this body is only closed.
            if (fullLength > Dispatcher.LARGE_SPLIT) {
                int splitCount = dispatcher.workers.size();
                long[] range = null;
                if (cr.getPending() <= 0) {
                    range = cr.split(Dispatcher.SMALL_SPLIT);
                    splitCount--;
                }
                for (int i = 0; i < splitCount; i++) {
                    dispatcher.enqueue(req.splitRange(Dispatcher.SMALL_SPLIT));
                }
                if (range != null) {
                    readRange(req, resp, range[0], range[1]);
                }
            } else if (cr.getPending() <= 0) {
                long[] range = cr.split(Dispatcher.LARGE_SPLIT);
                readRange(req, resp, range[0], range[1]);
            } else {
                dispatcher.enqueue(req.splitRange(Dispatcher.LARGE_SPLIT));
            }
        }
        return result;
    }

    /**
     * A null request is ignored. Parts skip every cache and connectivity check and go straight to
     * the network for their range.
     */
    public void handleRequest(HttpRequest req) {
        if (req == null) {
            return;
        }
        if (req.isCancelled()) {
            dispatcher.deliver(req, -57345, null);
            return;
        }
        // Runs first so that fullUrl, and with it getCacheKey, include the added parameters before
        // any cache lookup or network call.
        req.buildUrl();
        CacheEntry entry = null;
        if (!req.hasParent()) {
            if (dispatcher.serveCached(req)) {
                return;
            }
            entry = CacheManager.load(req);
            if (!NetworkUtil.isConnected(AppContext.getContext())) {
                // Offline, a stored entry is delivered only when its download is valid, and it
                // uses the same offline code as the error case rather than 0.
                if (entry == null || entry.download == null || !entry.download.isValid()) {
                    dispatcher.deliver(req, -61408, null);
                } else {
                    dispatcher.deliverResult(req, -61408, entry);
                }
                return;
            } else {
                if (entry != null) {
                    switch (entry.getType()) {
                    case CacheEntry.TYPE_FRESH:
                        dispatcher.deliverResult(req, 0, entry);
                        return;
                    case CacheEntry.TYPE_CONDITIONAL:
                        req.addHeader("If-Modified-Since", entry.lastModified);
                        break;

                    default:
                        break;
                    }
                }
            }
        }
        // With the default count of 2, up to four attempts are made, because delivery happens only
        // once the count is below zero. The 25 s cap after each failure can stop the loop earlier.
        int retryCount = req.getRetryCount();
        long start = System.currentTimeMillis();
        Response response = null;
        while (true) {
            try {
                response = dispatcher.getNetwork().execute(req);
                if (response != null) {
                    int statusCode = response.getStatusCode();
                    if (statusCode == 304) {
                        dispatcher.deliverResult(req, statusCode, entry);
                        return;
                    } else if (statusCode == 206) {
                        readRange(req, response, req.getRangeStart(), req.getRangeEnd());
                        return;
                    } else if (statusCode == 200) {
                        if (downloadInRanges(req, response, entry)) {
                            return;
                        }
                        // A part that received a full 200 instead of its range is delivered as 200
                        // with no data and is not written to the resume file.
                        if (req.hasParent()) {
                            dispatcher.deliver(req, 200, null);
                            return;
                        }
                        ResultHandler handler = req.getHandler();
                        if (handler != null) {
                            Object result = handler.handle(req, statusCode, response);
                            if (result != null) {
                                dispatcher.deliverResult(req, statusCode, result);
                                dispatcher.updateCache(req, response, entry, result);
                            } else {
                                entry = dispatcher.updateCache(req, response, entry, result);
                                dispatcher.deliverResult(req, statusCode, entry);
                            }
                        } else {
                            entry = dispatcher.updateCache(req, response, entry, null);
                            dispatcher.deliverResult(req, statusCode, entry);
                        }
                        return;
                    }
                    if (statusCode == 401) {
                        HttpHeader h = req.getAuthHeader(response);
                        if (h != null && retryCount >= 0) {
                            req.addHeader(h.getName(), h.getValue());
                            // retry right away with the credentials; still counts as an attempt,
                            // so a 401 after the last attempt is delivered as an error.
                            retryCount--;
                            // continue skips onRetry() and the elapsed-time check below.
                            continue;
                        }
                    }
                    ResultHandler handler = req.getHandler();
                    Object result = null;
                    if (handler != null) {
                        result = handler.handle(req, dispatcher.toErrorCode(statusCode), response);
                    }
                    dispatcher.deliver(req, dispatcher.toErrorCode(statusCode), result);
                    return;
                } else { // response == null
                    dispatcher.deliver(req, -61410, null);
                    return;
                }
            } catch (RecordException e) {
                dispatcher.deliver(req, -61411, e.getMessage());
                return;
            } catch (CancelledException e) {
                dispatcher.deliver(req, -57345, null);
                return;
            } catch (IOException e) {
                dispatcher.resetConnection();
                if (retryCount < 0) {
                    dispatcher.deliver(req, -61409, e.getMessage());
                    return;
                }
            } catch (Exception ex) {
                if (retryCount < 0) {
                    dispatcher.deliver(req, -61410,
                            ex.getMessage());
                    return;
                }
            } finally {
                // Runs on every exit, including each return above, so each attempt's response is
                // closed before a retry or after delivery.
                if (response != null) {
                    response.close();
                }
            }
            req.onRetry();
            if (System.currentTimeMillis() - start > 25000L) {
                dispatcher.deliver(req, -61410, null);
                return;
            }
            retryCount--;
        }
    }

    @Override
    public void run() {
        // stopped is checked only between requests. take() blocks while the queue is empty, and an
        // interrupt is printed before stopped is checked again.
        while (!dispatcher.stopped) {
            try {
                HttpRequest req = dispatcher.queue.take();
                handleRequest(req);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
