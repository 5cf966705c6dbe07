/* A stand-in for the passport (sign-in) SDK: no sign-in service is reachable, so every login is refused. */
package com.zalnera.android.sdk.passport;

/** Receives the login outcome. */
public interface HttpEventHandler {
    void onLoginResult(UserLoginInfo result);
}
