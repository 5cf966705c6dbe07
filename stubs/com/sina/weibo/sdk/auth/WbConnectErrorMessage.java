/*
 * Stand-in for the Weibo (com.sina.weibo.sdk) share/sign-in SDK: outside code no registry serves.
 * This build does not talk to Weibo; the stand-in keeps what the app sets and answers as if the
 * Weibo app were not installed.
 */
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
    private final String errorCode;
    private final String errorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
