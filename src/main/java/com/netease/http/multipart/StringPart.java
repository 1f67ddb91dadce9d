/*
 * Holds one text field for a form body.
 */
package com.netease.http.multipart;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * A text field, sent as UTF-8.
 */
public class StringPart extends Part {
    private final String value;

    public StringPart(String name, String value) {
        super(name);
        this.value = value;
    }

    @Override
    ContentBody body() {
        // The content type is fixed to text/plain with UTF-8, so non-ASCII text arrives intact
        // whatever the default charset.
        return new StringBody(value, ContentType.create("text/plain", "UTF-8"));
    }
}
