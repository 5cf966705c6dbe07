/*
 * Resolves an external POI into the app's own SnPoi by querying a lookup endpoint with GET, using
 * outPoiId plus city and district names. The constructor fixes all query values up front and takes
 * the district from the OutPoiBean when one is given, so getUrl only encodes and joins them.
 * onNetResponse wraps the resultData object in an SnPoi only when that object has a non-empty
 * poiId. Every other reply still reports success, but with no payload. Errors report failure and
 * carry the positive HTTP status code as text. Each method first defers to an installed Robust
 * patch that claims it.
 */
package com.mivaro.mobile.ebuy.poiaddress.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.model.OutPoiBean;
import com.mivaro.mobile.ebuy.poiaddress.model.SnPoi;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class OutPoiToSnPoiTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public, so code holding the task can read back the bean the request was built from.
     */
    public OutPoiBean mOutPoiBean;
    private String cityName;
    private String districtName;
    private String outPoiId;

    public OutPoiToSnPoiTask(OutPoiBean mOutPoiBean, String outPoiId, String cityDesc) {
        this.mOutPoiBean = mOutPoiBean;
        this.outPoiId = outPoiId;
        this.cityName = cityDesc;
        String str;
        // A null bean gives an empty district, which getUrl then sends as a blank districtName
        // parameter.
        if (this.mOutPoiBean == null) {
            str = "";
        } else {
            str = this.mOutPoiBean.getDistrictName();
        }
        this.districtName = str;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8103, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String encodedCityName;
        String encodedDistrictName = "";
        // Null or empty city names map to "", so the parameter stays present but blank and
        // URLEncoder.encode, which throws on null, is never reached with null.
        if (TextUtils.isEmpty(cityName)) {
            encodedCityName = "";
        } else {
            encodedCityName = URLEncoder.encode(cityName);
        }
        if (!TextUtils.isEmpty(districtName)) {
            encodedDistrictName = URLEncoder.encode(districtName);
        }
        // fromEvt is always sent as 2, and the city and district values are already encoded at
        // this point.
        return SuningUrl.IPSERVICE_SUNING_COM + "ip-web/app/o2o/getPoiInfoByOutPoiId.html?outPoiId=" + outPoiId
                + "&cityName=" + encodedCityName + "&districtName=" + encodedDistrictName + "&fromEvt=2";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 8104, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String daliyShopCode = "";
        // Only a positive status code becomes the payload string. For example, 404 gives "404",
        // while zero or a negative code leaves "".
        if (error.statusCode > 0) {
            daliyShopCode = "" + error.statusCode;
        }
        return new BasicNetResult(false, daliyShopCode);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 8105, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        } else if (json == null) {
            // A null reply is still treated as success, just without a POI.
            return new BasicNetResult(true);
        } else {
            JSONObject data = json.optJSONObject("resultData");
            // Needs resultData to be a non-empty object with a non-blank poiId. For example,
            // {"resultData":{"poiId":""}} falls through to the payload-free success below.
            if (!(data == null || data.length() <= 0 || TextUtils.isEmpty(data.optString("poiId")))) {
                return new BasicNetResult(true, new SnPoi(data));
            }
            return new BasicNetResult(true);
        }
    }
}
