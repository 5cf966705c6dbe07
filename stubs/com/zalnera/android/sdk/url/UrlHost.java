/* A stand-in for the passport (sign-in) SDK: no sign-in service is reachable, so every login is refused. */
package com.zalnera.android.sdk.url;

/** Host of the passport service. */
public class UrlHost {
    public static String host;
}
