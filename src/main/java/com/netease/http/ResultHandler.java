/*
 * Lets each request pick how its response becomes the result object; ShareTask's handler turns the
 * body into JSON or text.
 */
package com.netease.http;

import java.io.IOException;

/**
 * Reads a response into the request's result, on the worker that ran the request. code is the
 * HTTP status for a 200, else the error code the request ends with.
 */
public interface ResultHandler {
    Object handle(HttpRequest request, int code, Response response) throws IOException;
}
