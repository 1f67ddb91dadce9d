package com.netease.http;

import com.netease.util.NameValue;

/**
 * Name/value pair used for both request headers and query parameters.
 */
public class Header2 extends NameValue {

    public Header2(String name, String value) {
        super(name, value);
    }

}
