package com.ifaa.sdk.auth;

import com.ifaa.sdk.auth.message.AuthenticatorResponse;

/**
 * A stand-in for the IFAA SDK's callback: progress states and the final response.
 */
public interface AuthenticatorCallback {

    void onStatus(int status);

    void onResult(AuthenticatorResponse response);
}
