/*
 * Stand-in for the WeChat SDK's WXImageObject (see IWXAPI): a shared image file.
 */
package com.tencent.mm.sdk.openapi;

public class WXImageObject {
    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}
