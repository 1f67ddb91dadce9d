/*
 * Adapts an Apache HttpClient response to the Response interface. It keeps the request that
 * produced the response so that close can abort that request. The body is unzipped on the fly when
 * the response is gzip encoded, and any read failure is rethrown unchanged.
 */
package com.netease.http.cache;

import com.netease.http.Response;

import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;

public class ApacheHttpResponse implements Response {

  HttpResponse response;
  HttpRequestBase request;

  public ApacheHttpResponse(HttpRequestBase request, HttpResponse response) {
    this.request = request;
    this.response = response;
  }

  @Override
  public int getStatusCode() {
    return response.getStatusLine().getStatusCode();
  }

  @Override
  public String getHeader(String name) {
    Header header = response.getFirstHeader(name);
    return (header != null) ? header.getValue() : null;
  }

  @Override
  public long getContentLength() {
    // -1 means unknown length; it is returned when the header is absent and also when its value is
    // not a number, such as "abc".
    long contentLength = -1;
    Header header = response.getFirstHeader(HttpStack.HEADER_CONTENT_LENGTH);
    if (header != null) {
      try {
        contentLength = Long.parseLong(header.getValue());
      } catch (NumberFormatException e) {
        e.printStackTrace();
      }
    }

    return contentLength;
  }

  @Override
  public String getContentType() {
    return getHeader("Content-Type");
  }

  @Override
  public InputStream getContent() {
    try {
      InputStream stream = response.getEntity().getContent();
      if (stream != null) {
        if ("gzip".equalsIgnoreCase(getHeader(HttpStack.HEADER_CONTENT_ENCODING))) {
          stream = new GZIPInputStream(stream);
        }
      }
      return stream;
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public void close() {
    // After close both fields are null, so no other method may be called on this object.
    response = null;
    if (request != null) {
      request.abort();
    }
    request = null;
  }
  
  /**
   * Erasure makes this cast unchecked, so the original exception, checked or not, leaves the
   * caller without a throws clause.
   */
  private static <T extends Throwable>T rethrow(Throwable t) throws T {
    throw (T)t;
  }

}
