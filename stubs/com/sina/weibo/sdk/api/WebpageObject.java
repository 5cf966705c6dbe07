/*
 * Stand-in for the Weibo (com.sina.weibo.sdk) share/sign-in SDK: outside code no registry serves.
 * This build does not talk to Weibo; the stand-in keeps what the app sets and answers as if the
 * Weibo app were not installed.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
