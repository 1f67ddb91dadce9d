/*
 * Pairs a proxy host with its port; both are final and public.
 */
package com.netease.http;

/**
 * A proxy to connect through.
 */
public class ProxySettings {
    public final String host;
    public final int port;

    public ProxySettings(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
