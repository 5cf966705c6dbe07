/*
 * Stand-in for the Weibo (com.sina.weibo.sdk) share/sign-in SDK: outside code no registry serves.
 * This build does not talk to Weibo; the stand-in keeps what the app sets and answers as if the
 * Weibo app were not installed.
 * This is the share SDK factory of the older SDK naming.
 */
package com.sina.weibo.sdk.api.a;

import android.content.Context;

public class j {

    public static d a(Context context, String appKey) {
        return new d();
    }
}
