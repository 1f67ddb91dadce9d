/*
 * Sends HttpRequest objects with HttpURLConnection. For each call it opens a connection, sets the
 * method, copies the headers and any Range, and writes a body for the methods that take one. The
 * response is then wrapped, and HttpURLConnection only connects for a bodiless request once the
 * response is first read. A static block turns keep-alive off on older Android releases.
 */
package com.netease.http.cache;

import android.os.Build;

import com.netease.http.HttpHeader;
import com.netease.http.HttpRequest;
import com.netease.http.HttpMethod;
import com.netease.http.Response;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public class HttpUrlConnectionStack implements HttpStack {

  /**
   * Only stops later execute calls; a request that has already started is left running.
   */
  private boolean canceled;

  static {
    configureKeepAlive();
  }

  private static void configureKeepAlive() {
    // Keep-alive is turned off below API level 8
    try {
      if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO) {
        System.setProperty("http.keepAlive", "false");
      }
    } catch (NumberFormatException e) {
      e.printStackTrace();
    }
  }

  @Override
  public Response execute(HttpRequest request) {
    try {
      if (canceled) {
        return null;
      }

      URL url = null;
      try {
        url = new URL(request.getFullUrl());
      } catch (MalformedURLException e) {
        e.printStackTrace();
        // The stack trace is printed, then the same MalformedURLException is rethrown to the
        // caller.
        throw e;
      }
      HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
      urlConn.setRequestMethod(request.getMethodName());

      List<HttpHeader> headers = request.getHeaders();
      if (headers != null) {
        for (HttpHeader header : headers) {
          urlConn.setRequestProperty(header.getName(), header.getValue());
        }
      }

      if (request.hasParent()) {
        urlConn.setRequestProperty("Range", "bytes=" + request.getRangeStart() + "-" + request.getRangeEnd());
      }

      HttpMethod method = request.getMethod();
      // GET is not listed, so it never writes a body or sets Content-Length.
      switch (method) {
      case POST:
      case PUT:
      case DELETE:
      case OPTIONS:
      case HEAD:
        HttpEntity entity = request.getBody();
        if (entity != null) {
          urlConn.setDoOutput(true);
          // The length comes from the entity, so a 512-byte entity sends "Content-Length: 512".
          urlConn.setRequestProperty(HttpStack.HEADER_CONTENT_LENGTH, String.valueOf(entity.getContentLength()));

          Header contentType = entity.getContentType();
          if (contentType != null) {
            urlConn.setRequestProperty(contentType.getName(), contentType.getValue());
          }
          OutputStream out = urlConn.getOutputStream();
          try {
            entity.writeTo(out);
            out.flush();
            out.close();
          } catch (IOException e) {
            // A failed write ends the connection, which also lets go of its stream.
            urlConn.disconnect();
            throw e;
          }
        } else {
          // A listed method with no body still declares a zero length.
          urlConn.setRequestProperty(HttpStack.HEADER_CONTENT_LENGTH, "0");
        }
        break;
      }

      return new HttpUrlConnectionResponse(urlConn);
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  @Override
  public void cancel() {
    canceled = true;
  }

  /**
   * The same unchecked rethrow as in the other stack, passing checked IO failures on undeclared.
   */
  private static <T extends Throwable>T rethrow(Throwable t) throws T {
    throw (T)t;
  }

}
