package com.ifaa.sdk.auth;

import com.ifaa.sdk.auth.message.AuthenticatorResponse;

/**
 * A stand-in for the IFAA SDK's callback: progress states and the final response.
 */
public abstract class AuthenticatorCallback {

    public void onStatus(int status) {
    }

    public void onResult(AuthenticatorResponse response) {
    }
}
