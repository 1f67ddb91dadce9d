/*
 * An immutable pair of strings, exposed as public final fields, with no checks on either.
 */
package com.netease.util;

/**
 * A pair of strings, such as a column name and its SQL type.
 */
public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
