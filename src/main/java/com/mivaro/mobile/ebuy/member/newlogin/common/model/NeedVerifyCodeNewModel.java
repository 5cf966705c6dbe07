/*
 * Reads three verification flags from a plain, unencrypted JSON object; a null object or any
 * missing key leaves that flag false.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class NeedVerifyCodeNewModel {
    private boolean needVerifyCode;
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isNeedVerifyCode() {
        return needVerifyCode;
    }

    public boolean isUseIarVertifycode() {
        return isUseIarVertifycode;
    }

    public boolean isUseSlideVerifycode() {
        return isUseSlideVerifycode;
    }

    private boolean isUseSlideVerifycode;
    private boolean isUseIarVertifycode;

    public NeedVerifyCodeNewModel(JSONObject needCode) {
        if (needCode != null) {
            needVerifyCode = needCode.optBoolean("needVerifyCode");
            isUseSlideVerifycode = needCode.optBoolean("isUseSlideVerifycode");
            // The JSON key is isIarVerifyCode, spelled differently from the field and getter;
            // optBoolean also accepts the strings "true" and "false".
            isUseIarVertifycode = needCode.optBoolean("isIarVerifyCode");
        }
    }
}
