/*
 * Asks the server for points of interest near the device and turns the JSON reply into Tip objects
 * holding a name and an address. getUrl, getMethod and getRequestBody describe a GET request whose
 * parameters are the current longitude and latitude from the shared LocationService. onNetResponse
 * parses a reply and onNetErrorResponse handles a failed request, and both produce a
 * BasicNetResult. That result is successful only when the reply has status "success", a data
 * array, and at least one entry with both fields filled.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.b;

import android.text.TextUtils;

import com.amap.api.services.help.Tip;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * /api/searchPoiAround.do 获取周围POI数据
 */
public class PoiSearchTask2 extends SuningJsonTask {
    /**
     * Static hook read by every PatchProxy.proxy call in this class. When a patch supplies a
     * replacement method, isSupported is true and its result is returned in place of the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 5555, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        if (jsonObject == null) {
            return new BasicNetResult(false);
        }

        // A missing status, or any value other than "success", is a failure even if data is
        // present.
        if (!TextUtils.equals("success", jsonObject.optString("status"))) {
            return new BasicNetResult(false);
        }

        // optJSONArray yields null when data is absent or is not an array.
        JSONArray jsonArray = jsonObject.optJSONArray("data");
        if (jsonArray == null) {
            return new BasicNetResult(false);
        }

        List<Tip> datas = new ArrayList<>();
        JSONObject jsonPOI;
        for (int i = 0, len = jsonArray.length(); i < len; i++) {
            jsonPOI = jsonArray.optJSONObject(i);
            Tip tip = new Tip();

            String address = jsonPOI.optString("address");
            String outPoiName = jsonPOI.optString("outPoiName");

            // Entries lacking either field are dropped rather than failing the whole reply. With
            // three entries where one has an empty outPoiName, the result holds two tips.
            if (TextUtils.isEmpty(address) || TextUtils.isEmpty(outPoiName)) {
                continue;
            }

            tip.setAddress(address);
            tip.setName(outPoiName);
            datas.add(tip);
        }
        // A reply whose entries were all dropped counts as a failure, so a successful result
        // always carries a non-empty List<Tip>.
        if (datas.isEmpty()) {
            return new BasicNetResult(false);
        }
        return new BasicNetResult(true, datas);
    }


    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5554, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Longitude is added before latitude, each as the decimal string of the location service's
        // current value.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        LocationService locationService = ServiceLocator.getInstance().getLocationService();
        params.add(new BasicNameValuePair("longitude", String.valueOf(locationService.getLongitude())));
        params.add(new BasicNameValuePair("latitude", String.valueOf(locationService.getLatitude())));
        return params;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5553, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.MY_SUNING_COM + "api/searchPoiAround.do";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{suningNetError}, this, changeQuickRedirect, false, 5556, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Every network error becomes a failure with no data, the same result as an unusable
        // reply.
        return new BasicNetResult(false);
    }
}
