/*
 * Describes the category request: the URL, a body carrying the category version, and how the JSON
 * reply becomes a SuningNetResult. A parsed reply whose own success flag is set is also written to
 * shared preferences under "ebuy_home_cate_cache". EbuyCategoryFragment reads that copy to choose
 * the version for its next request, and EbuyHomeCategoryPresenter falls back to it for the
 * DAS_SF_CATEGORY_CACHE code. Each overridden method first lets an installed PatchProxy patch
 * supply the result and skip the body.
 */
package com.mivaro.mobile.supperguide.homepage.ebuy.task;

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
import com.mivaro.mobile.supperguide.homepage.ebuy.bean.EbuyCategoryVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EbuyHomeCategoryTask extends SGSuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 一级分类版本号
    private String categoryVersion;

    public EbuyHomeCategoryTask(String categoryVersion) {
        this.categoryVersion = categoryVersion;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30301, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            // The fixed path is appended straight after SEARCH_BASE_URL with no separator added,
            // so any slash between them has to come from the base.
            StringBuffer urlString = new StringBuffer(SuningUrl.SEARCH_BASE_URL);
            urlString.append("pos/category/tv/getCpsSaleCategory.tk");
            return urlString.toString();
        }
    }
    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30302, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        } else {
            List<NameValuePair> nvps = new ArrayList();
            nvps.add(new BasicNameValuePair("categoryVersion", categoryVersion));
            return nvps;
        }
    }
    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 30303, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            // Base handling runs before parsing, whatever the reply holds.
            super.onNetResponse(response);
            try {
                EbuyCategoryVo ebuyCategoryVo = GsonHelper.toType(response, EbuyCategoryVo.class);

                if (null != ebuyCategoryVo) {
                    // Only server-confirmed data is cached, so a reply with a failure code never
                    // overwrites the last good copy.
                    if (ebuyCategoryVo.isSuccess()) {
                        SuningSP.getInstance().putPreferencesObj("ebuy_home_cate_cache", ebuyCategoryVo);
                    }
                    // Any parsed object counts as a successful result, even one with a failure
                    // code. The presenter reads vo.isSuccess() and vo.getCode() to tell these
                    // cases apart.
                    return new BasicNetResult(true, ebuyCategoryVo);
                } else {
                    return new BasicNetResult(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return new BasicNetResult(false);
            }
        }
    }
    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 30304, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        } else {
            super.onNetErrorResponse(error);
            // Carries the error's message. The presenter finds no EbuyCategoryVo to read and takes
            // its loadError path.
            return new BasicNetResult(error.getMessage());

        }
    }
}
