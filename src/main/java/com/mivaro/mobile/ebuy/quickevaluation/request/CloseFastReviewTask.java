/*
 * Builds a GET request to closeFastReview.do on the review host, carrying the customer number, and
 * turns the reply into a success flag. Only a returnCode of "1" counts as success. Any other code
 * gives failure with the reply's errorMsg as data, and a network error gives failure with no data.
 */
package com.mivaro.mobile.ebuy.quickevaluation.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CloseFastReviewTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8395, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return SuningUrl.REVIEW_SUNING_COM + "mobile/closeFastReview.do";
    }

    /**
     * The customer number is read from the user service each time the body is built, so it
     * reflects the current user at that moment.
     */
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8396, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        String custNum = Module.getUserService().getCustNum();
        arrayList.add(new BasicNameValuePair("custNum", custNum));
        return arrayList;
    }

    /**
     * Both keys are read with optString, so a missing returnCode gives an empty string and
     * therefore failure. Example: {"returnCode":"0","errorMsg":"x"} gives failure carrying "x".
     */
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8397, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        }
        String returnCode = json.optString("returnCode");
        String errorMsg = json.optString("errorMsg");
        if (TextUtils.equals("1", returnCode)) {
            return new BasicNetResult(true);
        }
        return new BasicNetResult(false, (Object) errorMsg);
    }

    /**
     * Network errors carry no data, unlike a failed reply, which carries errorMsg.
     */
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 8398, new Class[]{SuningNetError.class}, SuningNetResult.class);
        return proxy.isSupported ? (SuningNetResult) proxy.result : new BasicNetResult(false);
    }
}
