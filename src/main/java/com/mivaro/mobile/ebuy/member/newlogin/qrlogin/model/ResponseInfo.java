/*
 * Mutable pair of a string code and message; QrLoginScanTask fills it from the scan reply's
 * res_code and res_msg fields.
 */
package com.mivaro.mobile.ebuy.member.newlogin.qrlogin.model;

import com.meituan.robust.ChangeQuickRedirect;

public class ResponseInfo {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
