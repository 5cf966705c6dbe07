/*
 * Parses a share description from a JSON string into four public fields, then judges whether
 * enough of it is present to share.
 */
package com.mivaro.mobile.ucwv.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import org.json.JSONObject;

public class ScreenCutShareModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String showType;
    public String logoUrl;
    public String shareUrl;
    public String shareTitle;

    public ScreenCutShareModel(String shareJson) {
        // Input that fails to parse is only logged, which leaves every field null; for absent
        // keys, optString yields "" rather than null.
        try {
            JSONObject jsonObj = new JSONObject(shareJson);
            showType = jsonObj.optString("showType");
            logoUrl = jsonObj.optString("logo_url");
            shareUrl = jsonObj.optString("share_url");
            shareTitle = jsonObj.optString("share_title");
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    public boolean isValid() {
        // When PatchProxy reports the call as supported, its result replaces the check below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32127, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Valid only when both showType and shareUrl are non-empty, and logoUrl and shareTitle are
        // not checked; for example {"showType":"1"} gives false.
        return !TextUtils.isEmpty(showType) && !TextUtils.isEmpty(shareUrl);
    }
}
