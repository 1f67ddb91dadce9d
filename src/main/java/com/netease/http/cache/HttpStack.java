/*
 * Contract shared by both stacks: execute sends a request and returns its Response, cancel stops
 * later sends, and the constants name common header fields and values.
 */
package com.netease.http.cache;

import com.netease.http.HttpRequest;
import com.netease.http.Response;

public interface HttpStack {
  public static final String LOCAL_URL_PREFIX = "%local";
  static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
  static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
  static final String HEADER_CONTENT_LENGTH = "Content-Length";
  static final String GZIP_DEFLATE_VALUE = "gzip, deflate";
  public Response execute(HttpRequest request);
  public void cancel();
}
