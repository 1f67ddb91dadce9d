package com.netease.http.cache;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * The socket factory of https connections: the platform's, with its certificate and host checks.
 */
public class SslSocketFactories {

    public static SocketFactory getSocketFactory() {
        return SSLSocketFactory.getSocketFactory();
    }
}
