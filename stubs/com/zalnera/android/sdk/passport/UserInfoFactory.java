/* A stand-in for the passport (sign-in) SDK: no sign-in service is reachable, so every login is refused. */
package com.zalnera.android.sdk.passport;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the signed-in user in the app's preferences. */
public class UserInfoFactory {
    private static final String PREFS = "passport_user";
    private final SharedPreferences prefs;

    public UserInfoFactory(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored user, or null when none is signed in. */
    public UserInfo getLoginedUserInfo() {
        String name = prefs.getString("username", null);
        if (name == null) {
            return null;
        }
        UserInfo info = new UserInfo();
        info.username = name;
        info.token = prefs.getString("token", null);
        info.vipgrade = prefs.getInt("vipgrade", 0);
        return info;
    }

    /** Stores the user; null signs out. */
    public void saveLoginedUserInfo(UserInfo info) {
        SharedPreferences.Editor editor = prefs.edit();
        if (info == null) {
            editor.clear();
        } else {
            editor.putString("username", info.username).putString("token", info.token).putInt("vipgrade", info.vipgrade);
        }
        editor.apply();
    }
}
