/*
 * An immutable name and value. Both are fixed in the constructor and may be null, since nothing
 * checks them.
 */
package com.netease.util;

/**
 * A name and its value, such as a request parameter or header.
 */
public class NameValue {
    private final String name;
    private final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
