/*
 * Gives callers the Apache-based stack for a cookie store name, and passes cookie lookups for a
 * url to that stack's shared stores.
 */
package com.netease.http.cache;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class HttpStackFactory {

  public static HttpStack newStack(String cookieStoreName) {
    return new ApacheHttpStack(cookieStoreName);
  }
  
  public static String getCookieHeader(String url) {
    return ApacheHttpStack.getCookieHeader(url);
  }
  
  public static List<Cookie> getCookies(String url) {
    return ApacheHttpStack.getCookies(url);
  }

}
