/*
 * Names the six methods a request may use; the enum carries no data.
 */
package com.netease.http;

/**
 * The methods a request can be sent with.
 */
public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, OPTIONS
}
