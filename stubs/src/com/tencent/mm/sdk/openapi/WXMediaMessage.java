/*
 * Stand-in for the WeChat SDK's WXMediaMessage (see IWXAPI): the shared message's fields.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    /** A WXWebpageObject or WXImageObject. */
    public Object mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;
}
