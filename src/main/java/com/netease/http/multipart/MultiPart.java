/*
 * Builds the form body once, at construction, with MultipartEntityBuilder, and wraps the result so
 * it can be set as a request body.
 */
package com.netease.http.multipart;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * A multipart/form-data body of the given parts (null parts are left out).
 */
public class MultiPart extends HttpEntityWrapper {

    public MultiPart(Part[] parts) {
        super(build(parts));
    }

    private static HttpEntity build(Part[] parts) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        for (Part part : parts) {
            // Skipping nulls lets callers leave optional parts as null slots.
            if (part != null) {
                builder.addPart(part.name, part.body());
            }
        }
        return builder.build();
    }
}
