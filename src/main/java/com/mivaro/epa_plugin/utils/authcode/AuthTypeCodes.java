/*
 * Maps an auth type string to a two-digit code; any input matching no branch, including null,
 * falls through to "01".
 */
package com.mivaro.epa_plugin.utils.authcode;

public class AuthTypeCodes {

        public static String getAuthTypeCode(String auth_type) {

                if ("".equals(auth_type)) {
                        return "01";
                } else if ("".equals(auth_type)) {
                        return "04";
                } else if ("".equals(auth_type)) {
                        return "10";
                } else if ("".equals(auth_type)) {
                        return "02";
                }
                return "01";
        }
}
