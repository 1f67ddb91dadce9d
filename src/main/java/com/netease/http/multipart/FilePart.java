/*
 * Checks when built that the file exists as a regular file, and turns it into a FileBody when
 * MultiPart asks for its body.
 */
package com.netease.http.multipart;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;

/**
 * A file upload. contentType defaults to application/octet-stream; charset may be null.
 */
public class FilePart extends Part {
    private final String fileName;
    private final File file;
    private final String contentType;
    private final String charset;

    public FilePart(String name, File file) throws FileNotFoundException {
        this(name, file.getName(), file, null, null);
    }

    public FilePart(String name, String fileName, File file, String contentType, String charset)
            throws FileNotFoundException {
        super(name);
        // Failing here means a missing path or a directory ends the caller's request setup, which
        // WeiboTask catches, rather than the upload.
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        this.fileName = fileName;
        this.file = file;
        // A null contentType falls back to the generic binary type.
        this.contentType = contentType != null ? contentType : "application/octet-stream";
        this.charset = charset;
    }

    @Override
    ContentBody body() {
        return new FileBody(file, ContentType.create(contentType, charset), fileName);
    }
}
