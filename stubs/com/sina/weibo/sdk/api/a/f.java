/*
 * Stand-in for the Weibo (com.sina.weibo.sdk) share/sign-in SDK: outside code no registry serves.
 * This build does not talk to Weibo; the stand-in keeps what the app sets and answers as if the
 * Weibo app were not installed.
 * This is the send-multi-message request of the older SDK naming: a transaction, c message.
 */
package com.sina.weibo.sdk.api.a;

public class f {
    public String a;
    public com.sina.weibo.sdk.api.b c;
}
