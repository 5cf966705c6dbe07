package com.mivaro.mobile.epa.logon;

import com.mivaro.mobile.epa.logon.util.LogonUserInfoUtil;

/**
 * A stand-in for the EPA logon SDK's manager. The SDK's sign-in is not part of this app: a session
 * counts as logged on only when a logon id has been stored through LogonUserInfoUtil, and no token
 * is ever held, so checkToken answers false.
 */
public class LogonSdkManager {

    private LogonSdkManager() {
    }

    public static boolean isLogon() {
        String logonId = LogonUserInfoUtil.getUserLogonInfo().getLogonId();
        return logonId != null && logonId.length() > 0;
    }

    public static boolean checkToken() {
        return false;
    }
}
