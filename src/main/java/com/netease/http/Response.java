/*
 * Lets the engine read a response from any HttpStack; callers must call close after reading so the
 * connection is released.
 */
package com.netease.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * A response as an HttpStack returns it. close() releases its connection.
 */
public interface Response {
    int getStatusCode() throws IOException;

    String getHeader(String name);

    /** -1 when the length is not known. */
    long getContentLength();

    String getContentType();

    InputStream getContent() throws IOException;

    void close();
}
