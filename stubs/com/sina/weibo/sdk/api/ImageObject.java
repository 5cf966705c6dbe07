/*
 * Stand-in for the Weibo (com.sina.weibo.sdk) share/sign-in SDK: outside code no registry serves.
 * This build does not talk to Weibo; the stand-in keeps what the app sets and answers as if the
 * Weibo app were not installed.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
