/*
 * Describes one HTTP request and carries it through a download: URL, method, headers, query
 * parameters, body, priority and retry settings, plus the cache entry, resume record, stats and
 * progress listener used while it runs. A request built from another becomes a part request for
 * one byte range. Most getters for shared state (cancellation, cacheable and revalidate flags, the
 * start marker, stats, cache entry, resume record, listener) walk up the parent chain, so parts
 * and their root act as one download. buildUrl must run before getFullUrl or getCacheKey include
 * added parameters.
 */
package com.netease.http;

import android.net.Uri;

import com.netease.download.resume.ResumeRecord;
import com.netease.stats.Stats;
import com.netease.http.cache.CacheEntry;
import com.netease.progress.ProgressListener;
import com.netease.util.priority.Prioritized;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpEntity;

/**
 * Ordering uses priority alone, so two requests with equal priority compare as 0 whatever their
 * serials.
 */
public class HttpRequest implements Prioritized, Comparable {
    /**
     * The four flags are bits 1, 2, 4 and 8; the last two are written as shifts of FLAG_CANCELED
     * but still each own a separate bit.
     */
    private static final int FLAG_CANCELED = 1;
    private static final int FLAG_CACHEABLE = 2;
    private static final int FLAG_REVALIDATE = FLAG_CANCELED << 2;
    private static final int FLAG_RESUMABLE = FLAG_CANCELED << 3;
    HttpRequest parent;
    HttpMethod method;
    String url;
    String tag;
    List<HttpHeader> headers;
    int flags;
    AtomicBoolean notStarted = new AtomicBoolean(true);
    int serial;
    int priority;
    Stats stats;
    ResultHandler handler;
    ResumeRecord cacheStore;
    ProgressListener progressListener;
    CacheEntry cacheEntry;
    List<HttpHeader> params;
    HttpEntity body;
    String fullUrl;
    String suffix;
    long rangeStart; // for resume, readed length
    long rangeEnd; // for resume
    int retryLimit;
    int state;
    int attempts;

    public HttpRequest(String url) {
        this(url, HttpMethod.GET);
    }

    public HttpRequest(String url, HttpMethod method) {
        super();
        // Rejecting a null or empty url here lets getHost and buildUrl rely on a non-null url.
        if (url == null || url.length() == 0) {
            throw new IllegalArgumentException("url");
        }
        this.method = method;
        this.url = url;
        this.fullUrl = url;
        this.serial = nextSerial();
    }

    /**
     * Creates a part request for one range. Only method, url and the full url with its parameters
     * are copied; cancellation, caching, stats and the resume record are read through the parent.
     */
    public HttpRequest(HttpRequest parent) {
        super();
        this.serial = nextSerial();
        this.method = parent.method;
        this.url = parent.url;
        this.fullUrl = parent.fullUrl;
        this.parent = parent;
    }

    /**
     * Changes only this object's bits, never the parent's, so a mark method called on a part has
     * no effect on the getters that delegate to the root.
     */
    private void setFlag(int flag, boolean value) {
        if (value) {
            this.flags |= flag;
        } else {
            this.flags &= ~flag;
        }
    }

    private boolean hasFlag(int flag) {
        return (this.flags & flag) != 0;
    }

    static private int serialCounter = 0;

    /**
     * Synchronized so concurrent constructors never get the same value at once. Results run 1, 2,
     * …, 32767; the call after 32767 resets the counter and returns 1, so serials are unique only
     * across 32767 consecutive requests.
     */
    static synchronized public int nextSerial() {
        if (serialCounter >= 0x7fff) {
            serialCounter = 0;
        }
        serialCounter++;
        return serialCounter;
    }

    public String transformUrl(String in, HttpRequest request) {
        return in;
    }

    public void buildUrl() {
        if (params != null && url != null) {
            if (params.size() > 0) {
                StringBuilder sb = new StringBuilder(url);
                if (url.indexOf('?') < 0) {
                    sb.append('?');
                } else {
                    sb.append('&');
                }
                for (HttpHeader h : params) {
                    String name = h.getName();
                    String value = h.getValue();
                    sb.append(URLEncoder.encode(name)).append('=')
                            .append(URLEncoder.encode(value)).append('&');
                }
                sb.deleteCharAt(sb.length() - 1);
                this.fullUrl = sb.toString();
            } else {
                this.fullUrl = url;
            }
        }
    }

    /**
     * Returns null here, so handleRequest treats a 401 as a plain error unless an override
     * supplies a header.
     */
    public HttpHeader getAuthHeader(Response response) {
        return null;
    }

    /**
     * A part forwards the call to its parent, so ranges always come from the root's resume record
     * and new parts are built from the root. The result is null when there is no resume record or
     * when its split returns null.
     */
    public HttpRequest splitRange(int rangeSize) {
        HttpRequest split = null;

        if (parent != null) {
            return parent.splitRange(rangeSize);
        }
        if (cacheStore != null) {
            long[] ranges = cacheStore.split(rangeSize);
            if (ranges != null) {
                split = new HttpRequest(this);
                split.rangeStart = ranges[0];
                split.rangeEnd = ranges[1];
            }
        }
        return split;
    }

    public void markRevalidate() {
        setFlag(FLAG_REVALIDATE, true);
    }

    public boolean isRevalidate() {
        if (parent != null) {
            return parent.isRevalidate();
        } else {
            return hasFlag(FLAG_REVALIDATE);
        }
    }

    public void setCacheStore(ResumeRecord cacheStore) {
        this.cacheStore = cacheStore;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * A part request reports its bytes to its root request's listener.
     */
    public ProgressListener getProgressListener() {
        return parent != null ? parent.getProgressListener() : progressListener;
    }

    /**
     * Moves rangeStart forward by offset. RequestWorker.readRange marks a failed range starting at
     * getRangeStart(), so any bytes counted here are left out of that range.
     */
    public void addProgress(int offset) {
        rangeStart += offset;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    public Stats getStats() {
        return parent != null ? parent.getStats() : this.stats;
    }

    public CacheEntry getCacheEntry() {
        return parent != null ? parent.getCacheEntry() : this.cacheEntry;
    }

    public void setCacheEntry(CacheEntry entry) {
        this.cacheEntry = entry;
    }

    public void setHandler(ResultHandler handler) {
        this.handler = handler;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    /**
     * A null name or value is ignored. Duplicates are kept and each one appears in the URL, in
     * insertion order.
     */
    public void addParam(String name, String value) {
        if (name == null || value == null) {
            return;
        }
        if (params == null) {
            params = new LinkedList<HttpHeader>();
        }
        params.add(new HttpHeader(name, value));
    }

    public void setBody(HttpEntity body) {
        this.body = body;
    }

    public HttpRequest getParent() {
        return parent;
    }

    /**
     * Always 2, whatever setRetryLimit stored; RequestWorker.handleRequest uses this value as its
     * retry count.
     */
    public int getRetryCount() {
        return 2;
    }

    public void onRetry() {
    }

    /**
     * Empty or null names and null values are dropped. Repeated names are kept, so a header added
     * on each 401 retry appears once per retry.
     */
    public void addHeader(String name, String value) {
        if (name == null || name.length() == 0 || value == null) {
            return;
        }
        if (headers == null) {
            headers = new LinkedList<HttpHeader>();
        }
        headers.add(new HttpHeader(name, value));
    }

    public void markCancelled() {
        setFlag(FLAG_CANCELED, true);
    }

    public void markCacheable() {
        setFlag(FLAG_CACHEABLE, true);
    }

    public void markResumable() {
        setFlag(FLAG_RESUMABLE, true);
    }

    public void setRetryLimit(int times) {
        retryLimit = times;
    }

    public boolean isCancelled() {
        return parent == null ? hasFlag(FLAG_CANCELED) : parent.isCancelled();
    }

    public boolean isCacheable() {
        return parent != null ? parent.isCacheable() : hasFlag(FLAG_CACHEABLE);
    }

    /**
     * Marks the request (or its parent) as started.
     * 
     * @return true only for the first call
     */
    public boolean tryStart() {
        return parent != null ? parent.tryStart() : notStarted.compareAndSet(
                true, false);
    }

    /**
     * Unlike the other flag checks, this reads only this request's own bits, so on a part it
     * reports the part's flags, not the root's.
     */
    public boolean isResumableCacheable() {
        return hasFlag(FLAG_CACHEABLE) && hasFlag(FLAG_RESUMABLE);
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException for anything that is not an HttpRequest.
        return this.comparePriority((HttpRequest) another);
    }

    public ResumeRecord getCacheStore() {
        return parent != null ? parent.getCacheStore() : cacheStore;
    }

    @Override
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean hasParent() {
        return parent != null;
    }

    public long getRangeStart() {
        return rangeStart;
    }

    public long getRangeEnd() {
        return rangeEnd;
    }

    public int getSerial() {
        return serial;
    }

    protected List<HttpHeader> getParams() {
        return params;
    }

    protected String getSuffix() {
        // A null suffix reads as empty, so the cache key is then just the full URL.
        return suffix == null ? "" : suffix;
    }

    @Override
    public int getRetryLimit() {
        return retryLimit;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    public ResultHandler getHandler() {
        return handler;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public String getCacheKey() {
        return getFullUrl() + getSuffix();
    }

    public String getHost() {
        // Uses url rather than fullUrl, so query parameters never affect the host.
        return Uri.parse(this.url).getHost();
    }

    public HttpMethod getMethod() {
        return this.method;
    }

    public String getMethodName() {
        // GET is the default, so GET and any constant not listed both return "GET".
        String res = "GET";
        switch (this.method) {
        case POST:
            res = "POST";
            break;
        case DELETE:
            res = "DELETE";
            break;
        case HEAD:
            res = "HEAD";
            break;
        case OPTIONS:
            res = "OPTIONS";
            break;
        case PUT:
            res = "PUT";
            break;
        default:
            break;
        }
        return res;
    }

    public HttpEntity getBody() {
        return body;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    /**
     * Lower values sort first: priority 1 against 5 gives -1.
     */
    public int comparePriority(HttpRequest another) {
        if (this.priority < another.priority) {
            return -1;
        } else if (priority > another.priority) {
            return 1;
        }
        return 0;
    }
}
