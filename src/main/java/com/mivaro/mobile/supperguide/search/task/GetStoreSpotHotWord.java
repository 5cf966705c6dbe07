/*
 * Requests the default and hot search words for the current store and accepts the reply only when
 * its code is "000000". The URL is the search base URL plus a fixed path, and the single storeCode
 * parameter comes from shared preferences. The parsed ChoiceHotWordBean becomes the payload of a
 * successful BasicNetResult. Every overridden method except getMethod first consults PatchProxy
 * and returns its result when isSupported.
 */
package com.mivaro.mobile.supperguide.search.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.search.bean.ChoiceHotWordBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取默认词和热搜词
 */

public class GetStoreSpotHotWord extends SGSuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31571, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return new StringBuilder().append(SuningUrl.SEARCH_BASE_URL).append("/pos/words/tv/getDefaultAndHotWords.tk").toString();
        }
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31572, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<NameValuePair> params = new ArrayList<>();
            // The store code is read again on each request, and if no "store_code" preference
            // exists an empty string is sent rather than the parameter being left out.
            params.add(new BasicNameValuePair("storeCode", SuningSP.getInstance().getPreferencesVal("store_code", "")));
            return params;
        }
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 31573, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            super.onNetResponse(response);
            BasicNetResult mBasicNetResult;
            try {
                ChoiceHotWordBean searchWordBean = GsonHelper.toType(response, ChoiceHotWordBean.class);
                // Both conditions must hold, so a bean that parses but has any other code, or a
                // null code, is reported as failure. Putting the constant first keeps a null code
                // from throwing.
                if (searchWordBean != null && "000000".equals(searchWordBean.getCode())) {
                    mBasicNetResult = new BasicNetResult(true, searchWordBean);
                } else {
                    mBasicNetResult = new BasicNetResult(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mBasicNetResult = new BasicNetResult(false);
            }
            return mBasicNetResult;
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31574, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            super.onNetErrorResponse(error);
            // Unlike the configuration task, the failure result here carries no payload.
            return new BasicNetResult(false);
        }
    }
}
