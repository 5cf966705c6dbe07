/*
 * Fetches the configuration for the trailing "more" channel entry and caches it in shared
 * preferences. A successful response must look like {"data":[{"tag":[...]}]}. Only the first
 * element of "data" is read, and a non-empty "tag" array is stored as text under
 * HeadAttentionHelper.KEY_ATTENTION_MORE; HeadAttentionHelper later parses only its first object.
 * Each overridden method starts with a Robust PatchProxy check: if a redirect installed in
 * changeQuickRedirect claims the call, its result is returned and the body below is skipped.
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
 * 获取推荐频道的更多入口
 */
public class ChannelRecMoreTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so only classes in this package, such as HeadAttentionHelper, can create
     * the task.
     */
    ChannelRecMoreTask() {
    }

    @Override
    public int getMethod() {
        // Same method code as ChannelRecTask; the request carries no body, see getRequestBody.
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1966,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = SuningUrl.LIB_SUNING_COM + "app/cusHome/morepd.json";
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { error }, this, changeQuickRedirect, false, 1967,
                new Class[] { SuningNetError.class }, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // A network error leaves the cached preference untouched, so the previously stored entry
        // keeps being used.
        return new BasicNetResult(false, "");
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { obj }, this, changeQuickRedirect, false, 1968,
                new Class[] { JSONObject.class }, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        if (obj != null) {
            if (obj.optJSONArray("data") != null) {
                JSONArray dataArr = obj.optJSONArray("data");
                if (dataArr != null && dataArr.length() > 0) {

                    JSONObject dataobj = dataArr.optJSONObject(0);
                    if (dataobj != null && dataobj.optJSONArray("tag") != null) {
                        JSONArray jsonArr = dataobj.optJSONArray("tag");
                        if (jsonArr != null && jsonArr.length() > 0) {
                            // The preference is written only for a non-empty array. An empty or
                            // missing "tag" falls through to the failure result and keeps the old
                            // value.
                            SuningSP.getInstance().putPreferencesVal(HeadAttentionHelper.KEY_ATTENTION_MORE,
                                    jsonArr.toString());

                            return new BasicNetResult(true, jsonArr.toString());
                        }
                    }
                }
            }
        }
        return new BasicNetResult(false, "");
    }
}
