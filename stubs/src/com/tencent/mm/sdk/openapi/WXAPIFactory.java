/*
 * Stand-in for the WeChat SDK's WXAPIFactory (see IWXAPI): its API accepts registration and every
 * request and sends nothing; registeredAppId and sentRequests keep what it got, for tests to read.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static String registeredAppId;
    public static final List<SendMessageToWX.Req> sentRequests = new ArrayList<SendMessageToWX.Req>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                sentRequests.add(req);
                return true;
            }

            @Override
            public void unregisterApp() {
                registeredAppId = null;
            }
        };
    }
}
