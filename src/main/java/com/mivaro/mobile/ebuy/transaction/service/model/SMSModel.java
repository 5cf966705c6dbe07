/*
 * Reads an optional errcode from a JSON reply; the no-argument constructor leaves it null.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

/**
 * SMS短信接口
 *
 */
public class SMSModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String errcode;

    public SMSModel(JSONObject j) {
        if (j == null) {
            return;
        }
        // The has check keeps errcode null, not empty, when the key is absent, so callers can tell
        // the two apart.
        if (j.has("errcode")) {
            errcode = j.optString("errcode");
        }
    }

    public SMSModel() {
    }

    public String getErrcode() {
        return errcode;
    }
}
