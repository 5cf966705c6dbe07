/*
 * Fetches the recommended channel list and caches it in shared preferences, where
 * HeadAttentionHelper builds header icons from it. The URL carries the app version given to the
 * constructor. A successful response must look like {"data":{"followsRList":[...]}}; a non-empty
 * followsRList is stored as text under HeadAttentionHelper.KEY_ATTENTION_DATA and is also returned
 * as the result's data. Every other outcome, including network errors, yields a failed
 * BasicNetResult and leaves the stored list as it was.
 */
package com.mivaro.mobile.components.view.header;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取推荐频道的列表
 */
public class ChannelRecTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * App version name, appended to the query string as is; a null value becomes the text "null"
     * through string concatenation.
     */
    private String versionName;

    public ChannelRecTask(String versionName) {
        super();
        this.versionName = versionName;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1969,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The other query parameters are fixed, so only the version varies between requests.
        String url = SuningUrl.PDPJ_SUNING_COM
                + "follow/gateway/getfollowsR.do?sceneCode=1110011&version=" + versionName + "&sign=2";

        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { error }, this, changeQuickRedirect, false, 1970,
                new Class[] { SuningNetError.class }, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 1971,
                new Class[] { JSONObject.class }, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (obj != null) {
            // optJSONObject returns null for a missing or non-object "data", so this check guards
            // the chained lookup below.
            if (obj.optJSONObject("data") != null && obj.optJSONObject("data").optJSONArray("followsRList") != null) {
                JSONArray jsonArr = obj.optJSONObject("data").optJSONArray("followsRList");
                // An empty list counts as failure, so it never overwrites a previously cached
                // non-empty list.
                if (jsonArr != null && jsonArr.length() > 0) {
                    SuningSP.getInstance().putPreferencesVal(
                            HeadAttentionHelper.KEY_ATTENTION_DATA, jsonArr.toString());
                    return new BasicNetResult(true, jsonArr.toString());
                }
            }
        }
        return new BasicNetResult(false, "");
    }
}
