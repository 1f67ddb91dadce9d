/*
 * Base of form parts; the package-private body method is how MultiPart gets each part's content.
 */
package com.netease.http.multipart;

import org.apache.http.entity.mime.content.ContentBody;

/**
 * One named part of a MultiPart body.
 */
public abstract class Part {
    final String name;

    Part(String name) {
        this.name = name;
    }

    abstract ContentBody body();
}
