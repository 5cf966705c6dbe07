/*
 * Stand-in for the QQ Connect (com.tencent.tauth / com.tencent.connect) share/sign-in SDK:
 * outside code no registry serves. This build does not talk to QQ; the stand-in answers every
 * share and sign-in with an error, as when QQ is not installed.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
