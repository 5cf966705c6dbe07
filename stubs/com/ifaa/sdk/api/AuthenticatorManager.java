package com.ifaa.sdk.api;

import android.content.Context;

import com.ifaa.sdk.auth.AuthenticatorCallback;
import com.ifaa.sdk.auth.IAuthenticator;
import com.ifaa.sdk.auth.message.AuthenticatorMessage;
import com.ifaa.sdk.auth.message.AuthenticatorResponse;

/**
 * A stand-in for the IFAA SDK entry (IFAA is a device fingerprint service that is not in the
 * tree). Its authenticator reports a device without IFAA support: not supported, nothing
 * enrolled, no device id, and every process call answers "not supported".
 */
public final class AuthenticatorManager {

    private AuthenticatorManager() {
    }

    public static IAuthenticator create(Context context, int type, String appName) {
        return new IAuthenticator() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public boolean hasEnrolled() {
                return false;
            }

            @Override
            public int checkUserStatus(String userId) {
                return AuthenticatorResponse.RESULT_NOT_SUPPORTED;
            }

            @Override
            public String getDeviceId() {
                return null;
            }

            @Override
            public void process(AuthenticatorMessage message, AuthenticatorCallback callback) {
                if (callback != null) {
                    callback.onResult(new AuthenticatorResponse(AuthenticatorResponse.RESULT_NOT_SUPPORTED, null));
                }
            }

            @Override
            public void cancel() {
            }

            @Override
            public void startSystemEnrollManger() {
            }
        };
    }

    /**
     * No authentication data without the service: null.
     */
    public static String getAuthData(Context context, String token) {
        return null;
    }
}
