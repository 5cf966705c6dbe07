/*
 * Draws once in a lottery activity. It sends a POST whose path embeds the activity id, with a
 * fixed position and channel plus a detect value from MMUtils. A reply is a win only when
 * resultCode is "0" and the result object holds a non-empty awardId with awardTypeId "9". A win
 * returns an AwardInfo as data. Any other reply, or a network error, returns failure with no data.
 */
package com.mivaro.mobile.ebuy.quickevaluation.request;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.quickevaluation.model.AwardInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//抽奖
public class LotteryDrawTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once by the constructor and placed straight into the URL path.
     */
    private String activityId;

    public LotteryDrawTask(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    public String getUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8387, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The id is concatenated without encoding, e.g. "A1" gives award/draw/A1.do on the lucky
        // host, so it must already be usable in a path.
        return SuningUrl.LUCKY_SUNING_COM + "award/draw/" + this.activityId + ".do";
    }

    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8388, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("pos", "0"));
        // The detect value is computed on every call from the application context and the REGISTER
        // scene.
        arrayList.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.REGISTER)));
        arrayList.add(new BasicNameValuePair("channel", "1"));
        return arrayList;
    }

    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8389, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxy.isSupported) {
            return (SuningNetResult) proxy.result;
        } else if (!"0".equals(json.optString("resultCode"))) {
            return new BasicNetResult(false);
        } else {
            JSONObject resultJson = json.optJSONObject("result");
            if (resultJson != null) {
                String awardId = resultJson.optString("awardId");
                String awardTypeId = resultJson.optString("awardTypeId");
                // Both checks must pass. A result of {"awardId":"A1","awardTypeId":"9"} wins with
                // AwardInfo("A1"), while the same id with awardTypeId "3" falls through to
                // failure.
                if (!TextUtils.isEmpty(awardId) && "9".equals(awardTypeId)) {
                    return new BasicNetResult(true, new AwardInfo(awardId, awardTypeId));
                }
            }
            return new BasicNetResult(false);
        }
    }

    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 8390, new Class[]{SuningNetError.class}, SuningNetResult.class);
        return proxy.isSupported ? (SuningNetResult) proxy.result : new BasicNetResult(false);
    }
}
