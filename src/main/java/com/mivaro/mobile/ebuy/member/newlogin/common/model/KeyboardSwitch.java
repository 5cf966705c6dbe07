/*
 * Decrypts the "_x_rdsy_resp_" string of a response with AESUtils, parses it as JSON and keeps the
 * whole object plus its status; if the input is null or decrypting or parsing throws, status stays
 * null.
 */
package com.mivaro.mobile.ebuy.member.newlogin.common.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobie.ebuy.encrypt.AESUtils;

import org.json.JSONObject;

public class KeyboardSwitch
{
    private String status;

    /**
     * Public status values for callers; nothing in this class compares status against them.
     */
    public static final String FLAG_KEYBOARD_FILTER = "COMPLETE";
    public static final String FLAG_KEYBOARD_NO_FILTER = "FAIL";

    public static ChangeQuickRedirect changeQuickRedirect;

    JSONObject decodeObj;

    public KeyboardSwitch(JSONObject keyboardSwitchObj) {
        if (keyboardSwitchObj == null) {
            return;
        }
        String decodeAES = keyboardSwitchObj.optString( "_x_rdsy_resp_");
        try {
            decodeAES = AESUtils.urlSafeDecodeBase64AES(decodeAES);
            decodeObj = new JSONObject(decodeAES);
            status = decodeObj.optString("status");
        } catch (Exception e) {
        }
    }

    public String getStatus() {
        return status;
    }
}
