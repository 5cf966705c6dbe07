/*
 * Searches POIs by keyword within a city and returns them as a list of OutPoiBean. getUrl encodes
 * both inputs and uses a fixed host when the configured environment is "pre", and the configured
 * IP-service base otherwise. Every request asks for page 1 with offset 20 and an empty types
 * filter. onNetResponse has three outcomes: a null reply is failure, a missing or empty resultData
 * array is success with null data, and otherwise each object element becomes an OutPoiBean. Every
 * method defers to an installed Robust patch first.
 */
package com.mivaro.mobile.ebuy.poiaddress.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoiSearchTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mCityName;
    /**
     * Public, so code holding the task can read the keyword it was built with.
     */
    public String searchKey;

    public PoiSearchTask(String keyword, String cityName) {
        this.searchKey = keyword;
        this.mCityName = cityName;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8109, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String encodedKeyword;
        String encodedCityName = "";
        // Blank inputs become "", which keeps the parameter present and keeps null away from
        // URLEncoder.encode, which would throw.
        if (TextUtils.isEmpty(searchKey)) {
            encodedKeyword = "";
        } else {
            encodedKeyword = URLEncoder.encode(searchKey);
        }
        if (!TextUtils.isEmpty(mCityName)) {
            encodedCityName = URLEncoder.encode(mCityName);
        }
        String url;
        // The comparison is written constant-first, so a null ENVIRONMENT simply takes the default
        // branch.
        if ("pre".equals(SuningUrl.ENVIRONMENT)) {
            url = "https://ipservice.mivaro.com/ip-web/app/o2o/searchPoiListByKeyWords.html?keywords=" + encodedKeyword + "&cityName=" + encodedCityName + "&types=&page=1&offset=20";
        } else {
            url = SuningUrl.IPSERVICE_SUNING_COM + "ip-web/app/o2o/searchPoiListByKeyWords.html?keywords=" + encodedKeyword + "&cityName=" + encodedCityName + "&types=&page=1&offset=20";
        }
        // Logs the full URL, including the encoded keyword, at warning level on every call.
        SuningLog.w("----PoiSearchTask------>>" + url);
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8110, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Failure with explicit null data has the same shape as the empty-result success, except
        // for the flag.
        return new BasicNetResult(false, null);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8111, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else if (json == null) {
            return new BasicNetResult(false);
        } else {
            JSONArray jsonArray = json.optJSONArray("resultData");
            // A missing or empty array gives success with null data, so callers must null-check
            // before treating the data as a list.
            if (jsonArray == null || jsonArray.length() < 1) {
                return new BasicNetResult(true, null);
            }
            List<OutPoiBean> outPoiBeanList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                // Elements that are not objects are skipped, so the list can be shorter than the
                // array. For example, three entries where one is a string yield two beans.
                if (object != null) {
                    outPoiBeanList.add(new OutPoiBean(object));
                }
            }
            return new BasicNetResult(true, outPoiBeanList);
        }
    }
}
