/*
 * Reads the proxy of the active network through android.net.Proxy on every getProxy call, so a
 * network change is seen on the next call.
 */
package com.netease.http;

import android.content.Context;
import android.net.Proxy;

/**
 * The proxy the device's current network asks for (a carrier's APN proxy, for one).
 */
public class NetworkProxies {
    private final Context context;

    private NetworkProxies(Context context) {
        this.context = context;
    }

    public static NetworkProxies get(Context context) {
        return new NetworkProxies(context);
    }

    /** null when the network needs no proxy. */
    public ProxySettings getProxy() {
        String host = Proxy.getHost(context);
        // No host means no proxy.
        return host == null ? null : new ProxySettings(host, Proxy.getPort(context));
    }
}
