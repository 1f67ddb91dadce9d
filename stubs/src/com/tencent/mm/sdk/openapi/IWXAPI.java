/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), which is not available here: a plain
 * stand-in that accepts the app's registration and each share request and hands them nowhere.
 * Only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(SendMessageToWX.Req req);

    void unregisterApp();
}
