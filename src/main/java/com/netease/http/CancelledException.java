/*
 * Thrown by Dispatcher.writeBody; as an IOException it leaves through the same paths as read
 * errors.
 */
package com.netease.http;

import java.io.IOException;

/**
 * Thrown while a request's body is read once the request has been cancelled.
 */
public class CancelledException extends IOException {
    public CancelledException() {
        super("cancelled");
    }
}
