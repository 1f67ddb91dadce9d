/*
 * Carries the worker-thread and retry counts a HttpContext reads; debug is static, so one switch
 * covers every context.
 */
package com.netease.http;

/**
 * How an HttpContext sends its requests: the number of worker threads and of retries.
 */
public class HttpConfig {
    /** Logs every request's end when set. */
    public static boolean debug;

    final int threadCount;
    final int retryCount;

    public HttpConfig(int threadCount, int retryCount) {
        this.threadCount = threadCount;
        this.retryCount = retryCount;
    }
}
