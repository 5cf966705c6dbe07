package com.mivaro.mobile.epa.logon.util;

/**
 * A stand-in for the EPA logon SDK's user-info holder: keeps the logon info of the current session
 * (empty until the host sets it).
 */
public class LogonUserInfoUtil {

    private static UserLogonInfo userLogonInfo = new UserLogonInfo();

    private LogonUserInfoUtil() {
    }

    public static UserLogonInfo getUserLogonInfo() {
        return userLogonInfo;
    }

    public static void setUserLogonInfo(UserLogonInfo info) {
        userLogonInfo = info == null ? new UserLogonInfo() : info;
    }

    public static class UserLogonInfo {
        private String logonId;

        public String getLogonId() {
            return logonId;
        }

        public void setLogonId(String logonId) {
            this.logonId = logonId;
        }
    }
}
