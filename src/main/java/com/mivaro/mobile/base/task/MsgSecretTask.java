/*
 * Builds the request for a message lookup keyed by the mEsComman string and turns the JSON reply
 * into a MsgSecretBean. The task framework calls getUrl to form the address, sends no body
 * (getRequestBody returns null), then hands the reply to onNetResponse or a failure to
 * onNetErrorResponse. Each of these starts with a PatchProxy.proxy check that can replace the rest
 * of the method. Every outcome is wrapped in a BasicNetResult whose success flag tells callers
 * whether the payload is a bean, an empty string or the network error.
 */
package com.mivaro.mobile.base.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.common.MsgSecretBean;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class MsgSecretTask extends SuningJsonTask {
    /**
     * Hook passed to PatchProxy.proxy in each patched method; when the proxy reports a call as
     * supported, its result is returned instead of running the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Identifier set once in the constructor that becomes the last path segment of the request
     * URL.
     */
    private String mEsComman;

    public MsgSecretTask(String mesComman) {
        mEsComman = mesComman;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 357, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The address is the configured base, then "mcsp/mesc/", then mEsComman, then ".html"; for
        // mEsComman "abc" that gives base + "mcsp/mesc/abc.html".
        StringBuilder urlBuiler = new StringBuilder();
        urlBuiler.append(SuningUrl.M_SUNING_COM);
        urlBuiler.append("mcsp/mesc");
        urlBuiler.append("/");
        // TextUtils.isEmpty treats both null and "" as empty, so a null identifier does not add
        // the text "null" to the path.
        if (!TextUtils.isEmpty(mEsComman)) {
            urlBuiler.append(mEsComman);
        } else {
            urlBuiler.append("");
        }
        urlBuiler.append(".html");
        return urlBuiler.toString();

    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 358, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // optString turns a numeric code into text, so both "code":1 and "code":"1" pass; any
        // other or missing code falls through to the failed result.
        if ("1".equals(json.optString("code"))) {
            JSONObject dataJsonObject = json.optJSONObject("data");
            if (dataJsonObject != null) {
                MsgSecretBean msgSecretBean = new MsgSecretBean();
                JSONObject commanInfoDto = dataJsonObject.optJSONObject("commanInfoDto");
                // A success code without a commanInfoDto object still counts as a failure, with an
                // empty string as payload.
                if (commanInfoDto == null) {
                    return new BasicNetResult(false, "");
                }
                // optString yields "" for absent keys, so every bean field is set to a non-null
                // string even when the reply leaves it out.
                String reqSystem = commanInfoDto.optString("reqSystem");
                String activityNo = commanInfoDto.optString("activityNo");
                String pageType = commanInfoDto.optString("pageType");
                String pageUrl = commanInfoDto.optString("pageUrl");
                String content = commanInfoDto.optString("content");
                String impUrl = commanInfoDto.optString("impUrl");
                String pageRouting = commanInfoDto.optString("pageRouting");
                String loseTime = commanInfoDto.optString("loseTime");
                msgSecretBean.setReqSystem(reqSystem);
                msgSecretBean.setActivityNo(activityNo);
                msgSecretBean.setPageType(pageType);
                msgSecretBean.setPageUrl(pageUrl);
                msgSecretBean.setContent(content);
                msgSecretBean.setImpUrl(impUrl);
                msgSecretBean.setPageRouting(pageRouting);
                msgSecretBean.setLoseTime(loseTime);
                return new BasicNetResult(true, msgSecretBean);
            }
        }
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 359, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Network failures are passed on unchanged as the payload of a failed result, unlike parse
        // failures, which carry "".
        return new BasicNetResult(false, error);
    }
}
