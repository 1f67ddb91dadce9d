/*
 * Adapts an HttpURLConnection to the Response interface, reading status, headers and body straight
 * from the connection. The body comes from the normal or the error stream depending on the status,
 * is unzipped when gzip encoded, and close disconnects.
 */
package com.netease.http.cache;

import com.netease.http.Response;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

public class HttpUrlConnectionResponse implements Response {

  HttpURLConnection connection;

  public HttpUrlConnectionResponse(HttpURLConnection connection) {
    this.connection = connection;
  }

  @Override
  public int getStatusCode() throws IOException {
    return connection.getResponseCode();
  }

  @Override
  public String getHeader(String name) {
    return connection.getHeaderField(name);
  }

  @Override
  public long getContentLength() {
    // HttpURLConnection reports -1 when the length is unknown.
    return connection.getContentLength();
  }

  @Override
  public String getContentType() {
    return connection.getContentType();
  }

  /**
   * A 2xx status reads the normal stream. Every other status reads the error stream, which may be
   * null.
   */
  @Override
  public InputStream getContent() throws IOException {
    InputStream stream = null;
    // Integer division groups statuses by hundreds: 204 gives 2 and reads the input stream, while
    // 304 gives 3 and reads the error stream.
    if (getStatusCode() / 100 == 2) {
      stream = connection.getInputStream();
    } else {
      stream = connection.getErrorStream();
    }
    if (stream != null) {
      if ("gzip".equalsIgnoreCase(getHeader(HttpStack.HEADER_CONTENT_ENCODING))) {
        stream = new GZIPInputStream(stream);
      }
    }
    return stream;
  }

  @Override
  public void close() {
    if (connection != null) {
      connection.disconnect();
    }
    connection = null;
  }

}
