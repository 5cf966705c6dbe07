/*
 * Builds a GET request for the virtual-store list of one city and turns the reply into a
 * BasicNetResult for the SuningJsonTask framework. The framework reads getMethod, getUrl and
 * getRequestBody, then passes either the parsed JSON to onNetResponse or the network error to
 * onNetErrorResponse. The type given to the constructor never reaches the URL. It only decides
 * which statistic code and detail strings are sent through PickUpSNPMUtil. Each non-trivial method
 * first offers its call to PatchProxy and returns the patched result when one is supported.
 */
package com.mivaro.mobile.ebuy.pickuppoint.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.pickuppoint.ui.PickUpPointListActivity;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpSNPMUtil;
import com.mivaro.mobile.ebuy.pickuppoint.util.PickUpUtils;
import com.mivaro.mobile.ebuy.poiaddress.R;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryVirtualStoresTask extends SuningJsonTask {
    // Robust hot-patch hook
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Compared case-sensitively against "GPS", "ADDRESS" and "PickUpPoint". Any other value,
     * including null, makes the response handlers report nothing; the literals are the receivers
     * of equals, so null causes no exception.
     */
    private String type;
    private String appCode = "basic";
    private String cityCode;
    private String storeFormat;

    public QueryVirtualStoresTask(String cityCode, String type) {
        this.storeFormat =  "";
        this.cityCode = "";
        // The argument is stored as given, so a null cityCode becomes the text "null" in the URL
        // through string concatenation.
        this.cityCode = cityCode;
        this.type = type;
    }

    public int getMethod() {
        return METHOD_GET;
    }

    public String getUrl() {
        // When a patch for this method is installed, its result replaces the whole body below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7690, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Only appCode and cityCode are filled in, and the storeFormat parameter is always sent
        // empty. For example, cityCode "025" gives a query ending in
        // ?appCode=basic&cityCode=025&storeFormat=.
        String url = SuningUrl.ANYTIME_SUNING_COM + "atms-web/virtualStore/queryVirtualStores.do?appCode=" + this.appCode + "&cityCode=" + this.cityCode + "&storeFormat=";
        // Logged at error level on every call, including the calls made from the response handlers
        // below.
        SuningLog.e("----QueryVirtualStoresTask------>>" + url);
        return url;
    }

    public List<NameValuePair> getRequestBody() {
        // No form parameters are sent; all request data is in the URL built by getUrl.
        return null;
    }

    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 7691,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Success depends only on a "data" object being present. An empty or missing
        // virtualStoreList still returns success, but no statistic is sent.
        if (jsonObject != null && jsonObject.optJSONObject("data") != null) {
            JSONArray virtualStoreListJson = jsonObject.optJSONObject("data").optJSONArray("virtualStoreList");

            if(virtualStoreListJson!=null && virtualStoreListJson.length()>0) {

                // Only a non-empty list is reported, and the list's JSON text is passed as the
                // detail argument. GPS, ADDRESS and PickUpPoint map to the uom_code4, code5 and
                // code6 strings, in that order.
                if("GPS".equals(type)) {
                    PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module),
                            PickUpPointListActivity.class, getUrl(),
                            PickUpUtils.getString(R.string.pickup_point_uom_code4),
                            PickUpUtils.getString(R.string.pickup_point_uom_detail4, virtualStoreListJson.toString()), this);
                } else if("ADDRESS".equals(type)){
                    PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module),
                            PickUpPointListActivity.class, getUrl(),
                            PickUpUtils.getString(R.string.pickup_point_uom_code5),
                            PickUpUtils.getString(R.string.pickup_point_uom_detail5, virtualStoreListJson.toString()), this);
                } else if("PickUpPoint".equals(type)) {
                    PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module),
                            PickUpPointListActivity.class, getUrl(),
                            PickUpUtils.getString(R.string.pickup_point_uom_code6),
                            PickUpUtils.getString(R.string.pickup_point_uom_detail6, virtualStoreListJson.toString()), this);
                }
            }
            // The caller receives the "data" object itself, not the whole reply.
            return new BasicNetResult(true, jsonObject.optJSONObject("data"));
        }
        // Reached for a null reply or one without a "data" object. The same three types map to the
        // code7, code8 and code9 strings, with no detail payload.
        if("GPS".equals(type)) {
            PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module),
                    PickUpPointListActivity.class, getUrl(),
                    PickUpUtils.getString(R.string.pickup_point_uom_code7),
                    PickUpUtils.getString(R.string.pickup_point_uom_detail7), this);
        } else if(  "ADDRESS".equals(type)){
            PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module),
                    PickUpPointListActivity.class, getUrl(),
                    PickUpUtils.getString(R.string.pickup_point_uom_code8),
                    PickUpUtils.getString(R.string.pickup_point_uom_detail8), this);
        } else if("PickUpPoint".equals(type)) {
            PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module),
                    PickUpPointListActivity.class, getUrl(),
                    PickUpUtils.getString(R.string.pickup_point_uom_code9),
                    PickUpUtils.getString(R.string.pickup_point_uom_detail9), this);
        }
        return new BasicNetResult(false);
    }

    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7692,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // Every network error is reported with the code10 strings, whatever the type, and yields a
        // failed result.
        PickUpSNPMUtil.setBusyStatisticFail(PickUpUtils.getString(R.string.pickup_point_module),
                PickUpPointListActivity.class, getUrl(),
                PickUpUtils.getString(R.string.pickup_point_uom_code10),
                PickUpUtils.getString(R.string.pickup_point_uom_detail10), this);
        return new BasicNetResult(false);
    }
}
