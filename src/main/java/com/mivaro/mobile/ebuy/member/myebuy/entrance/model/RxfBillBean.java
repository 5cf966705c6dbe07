/*
 * Holds the three display strings of a bill prompt read from JSON and reports whether all three
 * are present, so a caller can skip an incomplete prompt.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.helper.TextFormatUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class RxfBillBean implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed so serialized instances stay readable while the fields are unchanged; the static patch
     * hook above is not part of the serialized state.
     */
    private static final long serialVersionUID = 6154597408883697571L;

    private String guideMsg;
    private String jumpUrl;
    private String promptMsg;

    public RxfBillBean(JSONObject obj) {
        promptMsg = TextFormatUtil.optStringOrEmpty(obj, "promptMsg");
        guideMsg = TextFormatUtil.optStringOrEmpty(obj, "guideMsg");
        jumpUrl = TextFormatUtil.optStringOrEmpty(obj, "jumpUrl");
    }

    public String getGuideMsg() {
        return guideMsg;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPromptMsg() {
        return promptMsg;
    }

    /**
     * Requires prompt, guide text and jump URL all non-empty; a patch that handles the call
     * returns its own result instead.
     */
    public boolean isDataOk() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3977,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return !TextUtils.isEmpty(promptMsg) && !TextUtils.isEmpty(guideMsg) && !TextUtils.isEmpty(jumpUrl);
    }
}
