/*
 * Adds no behavior to NameValue; the type only marks pairs meant for headers or query strings.
 */
package com.netease.http;

import com.netease.util.NameValue;

/**
 * Name/value pair used for both request headers and query parameters.
 */
public class HttpHeader extends NameValue {

    public HttpHeader(String name, String value) {
        super(name, value);
    }

}
