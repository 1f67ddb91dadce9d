/*
 * Thrown by ResumeRecord and ResumeFile; since it is an IOException, callers handle it with their
 * other I/O failures.
 */
package com.netease.download.resume;

import java.io.IOException;

/**
 * A resume record or its file could not be read or written.
 */
public class RecordException extends IOException {
    public RecordException(String message) {
        super(message);
    }
}
