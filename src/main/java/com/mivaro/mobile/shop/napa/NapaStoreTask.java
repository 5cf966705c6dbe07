/*
 * Describes one Napa store query. The constructor turns null or empty inputs into empty strings,
 * and getUrl appends them as query parameters to a fixed endpoint path, along with appCode
 * "basic". The response handlers reduce the reply to a success result carrying the JSON "data"
 * object, or to a failure.
 */
package com.mivaro.mobile.shop.napa;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.shop.ShopBaseTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

public class NapaStoreTask extends ShopBaseTask {


    private String lng, lat,cityCode ;
    private String poiId = "";
    private String addressFusionFlag="";
    private String appCode="basic";

    /**
     * Unlike the other inputs, cityCode is kept as passed.
     */
    public NapaStoreTask(String lng, String lat, String poiId, String cityCode, String addressFusionFlag) {
        this.lng = TextUtils.isEmpty(lng) ? "" : lng;
        this.lat = TextUtils.isEmpty(lat) ? "" : lat;
        this.poiId = TextUtils.isEmpty(poiId) ? "" : poiId;
        this.cityCode = cityCode;
        this.addressFusionFlag = TextUtils.isEmpty(addressFusionFlag) ? "" : addressFusionFlag;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder urlSb=new StringBuilder();

        urlSb.append(SuningUrl.ANYTIME_SUNING_COM)
                .append("atms-web/store/queryNapaStores.do?")
                .append("appCode=").append(appCode)
                .append("&cityCode=").append(cityCode)
                .append("&lng=").append(lng)
                .append("&lat=").append(lat)
                .append("&poiId=").append(poiId)
                .append("&addressFusionFlag=").append(addressFusionFlag);

        SuningLog.e("ShopStoreManager","-----------"+"NapaStoreTask -------- > " + urlSb.toString());

        return urlSb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body: all parameters travel in the URL built by getUrl.
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // Success needs a "data" member that is itself a JSON object. A reply whose data is an
        // array, a string or absent counts as failure.
        if (json != null && json.optJSONObject("data") != null) {
            return new BasicNetResult(true, json.optJSONObject("data"));
        } else
            return new BasicNetResult(false);
    }

}
