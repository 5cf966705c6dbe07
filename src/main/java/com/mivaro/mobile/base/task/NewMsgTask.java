/*
 * Builds a GET-style request whose URL ends in the mEsComman string, and returns the reply's
 * "data" field as text. getUrl forms the address, getRequestBody supplies no body, and
 * onNetResponse or onNetErrorResponse turn the outcome into a BasicNetResult. Each method first
 * gives PatchProxy.proxy the chance to replace its result.
 */
package com.mivaro.mobile.base.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class NewMsgTask extends SuningJsonTask {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Identifier appended directly after "s/" in the URL, with no suffix.
     */
    private String mEsComman;

    public NewMsgTask(String mesComman) {
        mEsComman = mesComman;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 360, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The address is the configured base, then "s/", then mEsComman; for "xY7" that gives base
        // + "s/xY7".
        StringBuilder urlBuiler = new StringBuilder();
        if ("prexg".equals(SuningUrl.ENVIRONMENT)) {
            urlBuiler.append(SuningUrl.T_SUNING_CN);
        } else {
            urlBuiler.append(SuningUrl.T_SUNING_CN);
        }
        urlBuiler.append("s/");
        if (!TextUtils.isEmpty(mEsComman)) {
            urlBuiler.append(mEsComman);
        } else {
            urlBuiler.append("");
        }
        return urlBuiler.toString();

    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 361, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success needs code "1" as text or number; optString("data") then returns a string value
        // as is, or the JSON text of an object, or "" when data is missing.
        if ("1".equals(json.optString("code"))) {
            return new BasicNetResult(true, json.optString("data"));
        }
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 362, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // The network error object itself becomes the payload of the failed result.
        return new BasicNetResult(false, error);
    }
}
