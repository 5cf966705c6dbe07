/* A stand-in for the passport (sign-in) SDK: no sign-in service is reachable, so every login is refused. */
package com.zalnera.android.sdk.passport;

/** A signed-in user. */
public class UserInfo {
    public String username;
    public String token;
    public int vipgrade;
}
