/* A stand-in for the passport (sign-in) SDK: no sign-in service is reachable, so every login is refused. */
package com.zalnera.android.sdk.passport;

/** Outcome of a login: errCode 0 with the user, else the error. */
public class UserLoginInfo {
    public int errCode;
    public String message;
    public UserInfo userInfo;
}
