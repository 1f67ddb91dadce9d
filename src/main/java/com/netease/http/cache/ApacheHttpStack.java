/*
 * Sends HttpRequest objects through a lazily built Apache HttpClient and wraps the final answer in
 * an ApacheHttpResponse. Cookies live in a static map of named stores shared by every stack, and
 * the static helpers read matching cookies back out for a url. Each stack owns one client, which
 * getClient builds on first use. Automatic redirects are off, so execute follows 302 responses
 * itself, rebuilding the request each time. After cancel, execute returns null instead of sending.
 */
package com.netease.http.cache;

import android.text.TextUtils;

import com.netease.app.AppContext;
import com.netease.http.HttpHeader;
import com.netease.http.HttpRequest;
import com.netease.http.HttpMethod;
import com.netease.http.Response;
import com.netease.http.NetworkProxies;
import com.netease.http.ProxySettings;
import com.netease.util.StringUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import junit.framework.Assert;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ApacheHttpStack implements HttpStack {

  /**
   * Every client's connection manager shares this registry: plain sockets on port 80 for http and
   * SSL sockets on port 443 for https.
   */
  static SchemeRegistry schemes = new SchemeRegistry();
  
  /**
   * Volatile so that a value set by cancel on one thread is seen by execute on another.
   */
  volatile boolean canceled;
  String cookieStoreName;
  static {
    schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
  }
  HttpClient client;
  /**
   * Keyed by store name and shared by all instances, so stacks built with the same name send and
   * receive the same cookies.
   */
  private static ConcurrentHashMap<String, CookieStore> cookieStores = new ConcurrentHashMap<String, CookieStore>();
  
  public ApacheHttpStack(String cookieStoreName) {
    this.cookieStoreName = cookieStoreName;
  }
  
  public static List<Cookie> getCookies(String url) {
    List<Cookie> cookieList = null;
    if (!TextUtils.isEmpty(url)) {
      cookieList = new LinkedList<Cookie>();
      try {
        URI uri = new URI(url);
        String host = uri.getHost();
        String fullHost = host;
        if (host.startsWith("www.")) {
          host = host.substring(4);
        }
        String storeName = "default";
        CookieStore cookieStore = cookieStores.get(storeName);
        if (cookieStore != null) {
          List<Cookie> cookies = cookieStore.getCookies();
          if (cookies != null) {
            for (Cookie cookie : cookies) {
              String domain = cookie.getDomain();
              if (!TextUtils.isEmpty(domain)) {
                // A domain starting with '.' matches any host ending with it: ".foo.org" matches
                // "m.foo.org". Any other domain must equal the host exactly, with or without "www.".
                if (domain.charAt(0) == '.') {
                  if (fullHost.endsWith(domain)) {
                    cookieList.add(cookie);
                  }
                } else {
                  if (host.equals(domain) || fullHost.equals(domain)) {
                    cookieList.add(cookie);
                  }
                }
              }
            }
          }
        }
      } catch (URISyntaxException e) {
      }
    }
    return cookieList;
  }
  
  /**
   * Uses the same host matching as getCookies but joins the matches as name=value pairs, each
   * followed by "&", for example "a=1&b=2&". Returns null when nothing matches.
   */
  public static String getCookieHeader(String url) {
    String cookieHead = null;
    
    if (!TextUtils.isEmpty(url)) {
      try {
        URI uri = new URI(url);
        String host = uri.getHost();
        String fullHost = host;
        if (host.startsWith("www.")) {
          host = host.substring(4);
        }
        String storeName = "default";
        CookieStore cookieStore = cookieStores.get(storeName);
        if (cookieStore != null) {
          List<Cookie> cookies = cookieStore.getCookies();
          if (cookies != null) {
            StringBuffer cookieBuffer = new StringBuffer();
            for (Cookie cookie : cookies) {
              String domain = cookie.getDomain();
              if (!TextUtils.isEmpty(domain)) {
                if (domain.charAt(0) == '.') {
                  if (fullHost.endsWith(domain)) {
                    cookieBuffer.append(cookie.getName() + "=" + cookie.getValue() + "&");
                  }
                } else {
                  if (host.equals(domain) || fullHost.equals(domain)) {
                    cookieBuffer.append(cookie.getName() + "=" + cookie.getValue() + "&");
                  }
                }
              }
            }
            if (cookieBuffer.length() > 0) {
              cookieHead = cookieBuffer.toString();
            }
          }
        }
      } catch (URISyntaxException e) {
      }
    }
    return cookieHead;
  }
  
  /**
   * Connect timeout is 20 seconds, read timeout 60 seconds, and the socket buffer 8192 bytes.
   * Expect-continue is off, so a request body is sent without waiting for a 100 reply.
   */
  private HttpClient createClient() {
    HttpParams params = new BasicHttpParams();
    HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
    HttpConnectionParams.setSoTimeout(params, 60 * 1000);
    HttpConnectionParams.setSocketBufferSize(params, 8192);

    HttpProtocolParams.setUseExpectContinue(params, false);

    ClientConnectionManager cm = new ThreadSafeClientConnManager(params, schemes);
    DefaultHttpClient httpClient = new DefaultHttpClient(cm, params);
    // With automatic redirects off, a 302 reaches execute, which passes its Location through
    // transformUrl before following it.
    httpClient.getParams().setParameter("http.protocol.handle-redirects", false);
    CookieStore cookieStore = cookieStores.get(cookieStoreName);
    if (cookieStore == null) {
      // putIfAbsent followed by get means that two threads racing here both end up with the single
      // store that won.
      cookieStores.putIfAbsent(cookieStoreName, new BasicCookieStore());
      cookieStore = cookieStores.get(cookieStoreName);
    }
    httpClient.setCookieStore(cookieStore);
    
    // If the proxy lookup fails or finds no host, the client connects directly.
    try {
      ProxySettings proxySettings = NetworkProxies.get(AppContext.getContext()).getProxy();
      if (proxySettings != null && !StringUtils.isEmpty(proxySettings.host)) {
        HttpHost httpHost = new HttpHost(proxySettings.host, proxySettings.port);
        httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, httpHost);
      }
    } catch (Exception e) {
    }
    
    return httpClient;
  }

  /**
   * Shares its lock with cancel, so a client is never built while cancel is clearing and shutting
   * down the field.
   */
  private synchronized HttpClient getClient() {
    if (client == null) {
      client = createClient();
    }
    return client;
  }

  @Override
  public Response execute(HttpRequest request) {
    try {
      if (canceled) {
        return null;
      } else {
        HttpClient client = getClient();
        // The second check catches a cancel that arrived while getClient was waiting for the lock
        // or building the client.
        if (!canceled) {
          String url = request.getFullUrl();
          HttpRequestBase apacheRequest = createRequest(url, request);
          HttpResponse response = client.execute(apacheRequest);

          // Follow at most three 302 redirects by hand
          int statusCode = response.getStatusLine().getStatusCode();
          int redirectCount = 3;
          String location;
          while (statusCode == 302) {
            // The counter starts at 3 and drops to 2, 1 and 0, allowing three redirects. A fourth
            // 302 takes it to -1 and ends the loop, and that 302 is returned as it is.
            if (--redirectCount < 0) {
              break;
            }

            Header locationHeader = response.getLastHeader("Location");
            location = locationHeader != null ? locationHeader.getValue() : null;

            if (TextUtils.isEmpty(location)) {
              break;
            } else {
              location = request.transformUrl(location, request);
              if (TextUtils.isEmpty(location) || request.isCancelled()) {
                break;
              } else {
                // The 302's connection goes back to the pool before the next request takes one.
                apacheRequest.abort();
                apacheRequest = createRequest(location, request);
                response = client.execute(apacheRequest);
                statusCode = response.getStatusLine().getStatusCode();
              }
            }
          }

          // The last request goes along with its response, so closing the response aborts that
          // request and frees its connection.
          return new ApacheHttpResponse(apacheRequest, response);
        } else {
          return null;
        }
      }
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Only POST and PUT carry the request body. Headers are added in list order, so a header that
   * repeats is sent more than once.
   */
  HttpRequestBase createRequest(String url, HttpRequest request) {
    HttpRequestBase apacheRequest;

    if (request.getMethod() == HttpMethod.GET) {
      apacheRequest = new HttpGet();
    } else if (request.getMethod() == HttpMethod.HEAD) {
      apacheRequest = new HttpHead();
    } else if (request.getMethod() == HttpMethod.POST) {
      apacheRequest = new HttpPost();
      HttpEntity entity = request.getBody();
      if (entity != null) {
        HttpPost post = HttpPost.class.cast(apacheRequest);
        post.setEntity(entity);
      }
    } else if (request.getMethod() == HttpMethod.PUT) {
      apacheRequest = new HttpPut();
      HttpEntity entity = request.getBody();
      if (entity != null) {
        HttpPut put = HttpPut.class.cast(apacheRequest);
        put.setEntity(entity);
      }
    } else if (request.getMethod() == HttpMethod.OPTIONS) {
      apacheRequest = new HttpOptions();
    } else if (request.getMethod() == HttpMethod.DELETE) {
      apacheRequest = new HttpDelete();
    } else {
      // For any other method the assertion throws AssertionFailedError, so the null is never used.
      Assert.assertTrue(false);
      // never
      apacheRequest = null;
    }

    // A malformed url makes URI.create throw IllegalArgumentException, which reaches the caller
    // through execute.
    apacheRequest.setURI(URI.create(url));

    HttpParams params = createParams(request);
    apacheRequest.setParams(params);

    List<HttpHeader> headers = request.getHeaders();
    if (headers != null) {
      Iterator it = headers.iterator();
      while (it.hasNext()) {
        HttpHeader header = HttpHeader.class.cast(it.next());
        apacheRequest.addHeader(header.getName(), header.getValue());
      }
    }

    if (request.hasParent()) {
      // A start of 100 and an end of 199 send "bytes=100-199".
      apacheRequest.addHeader("Range", "bytes=" + request.getRangeStart() + "-" + request.getRangeEnd());
    }

    return apacheRequest;
  }

  @Override
  public synchronized void cancel() {
    canceled = true;
    HttpClient tmp = client;
    client = null;
    if (tmp != null) {
      tmp.getConnectionManager().shutdown();
    }
  }
  
  /**
   * A new parameter set is built per request, fixing HTTP/1.1. The request argument is not read.
   */
  HttpParams createParams(HttpRequest request) {
    HttpParams params = new BasicHttpParams();
    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    return params;
  }

  /**
   * The same unchecked rethrow as in the response class, letting execute pass on checked
   * exceptions undeclared.
   */
  private static <T extends Throwable>T rethrow(Throwable t) throws T {
    throw (T)t;
  }

}
