package com.ifaa.sdk.auth;

import com.ifaa.sdk.auth.message.AuthenticatorMessage;

/**
 * A stand-in for the IFAA SDK's authenticator (see AuthenticatorManager).
 */
public interface IAuthenticator {

    boolean isSupported();

    boolean hasEnrolled();

    int checkUserStatus(String userId);

    String getDeviceId();

    void process(AuthenticatorMessage message, AuthenticatorCallback callback);

    void cancel();

    void startSystemEnrollManger();
}
