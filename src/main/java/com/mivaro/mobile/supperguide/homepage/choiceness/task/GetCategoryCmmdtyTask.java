/*
 * Describes a GET request for a category's details, built from the store, category, config, city,
 * district and element description given to the constructor. getUrl appends a fixed path to
 * FOUR_PAGE_BASE_URL, and getRequestBody turns the stored fields into name-value pairs plus two
 * fixed ones. A JSON reply is parsed with GsonHelper into a CategoryCmmdtyVo and wrapped in a
 * successful BasicNetResult. A null bean, a parse exception or a network error each yield a failed
 * result instead.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.main.bean.CategoryCmmdtyVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetCategoryCmmdtyTask extends SGSuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = GetCategoryCmmdtyTask.class.getSimpleName();

    private String mStoreCode;

    private String mcategoryCode;

    private String mConfigValue;

    private String mCityCode;

    private String mDistrictCode;

    private String mElementDesc;

    /**
     * Only stores the six values; none is checked here, so each argument is placed as it is into
     * its pair when the body is built.
     */
    public GetCategoryCmmdtyTask(String storeCode, String categoryCode, String configValue, String cityCode, String districtCode, String ElementDesc){
        mStoreCode = storeCode;
        mcategoryCode = categoryCode;
        mConfigValue = configValue;
        mCityCode = cityCode;
        mDistrictCode = districtCode;
        mElementDesc = ElementDesc;
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        // A supported PatchProxy result replaces the URL; otherwise the fixed endpoint path is
        // joined to the shared base URL.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30179, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.FOUR_PAGE_BASE_URL + "/pos-dh/csHomePage/getCategoryDetails.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30180, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<NameValuePair>) proxyResult.result;
        }
        // The pairs are added in a fixed order, one per stored field, followed by searchCmmdtyNum
        // set to "8" and a constant superVersion, giving eight parameters in every unpatched call.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("storeCode", mStoreCode));
        params.add(new BasicNameValuePair("categoryCode", mcategoryCode));
        params.add(new BasicNameValuePair("configValue", mConfigValue));
        params.add(new BasicNameValuePair("cityCode", mCityCode));
        params.add(new BasicNameValuePair("districtCode", mDistrictCode));
        params.add(new BasicNameValuePair("elementDesc", mElementDesc));
        params.add(new BasicNameValuePair("searchCmmdtyNum", "8"));
        params.add(new BasicNameValuePair("superVersion", "20190219"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 30181, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The base class sees the raw JSON before parsing, and parse failures are caught, so any
        // exception maps to a failed result instead of propagating to the caller.
        super.onNetResponse(jsonObject);
        BasicNetResult result;
        try {
            CategoryCmmdtyVo bean = GsonHelper.toType(jsonObject, CategoryCmmdtyVo.class);
            if (bean != null) {
                result = new BasicNetResult(true, bean);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 30182, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        super.onNetErrorResponse(error);
        // This failure result carries an empty string as its payload, unlike the parse failures
        // above, which carry none.
        return new BasicNetResult(false, "");
    }
}
