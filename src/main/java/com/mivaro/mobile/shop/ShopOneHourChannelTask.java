/*
 * Builds a store query against a multi-channel endpoint from an address, coordinates, point id and
 * region codes, and turns the JSON reply into a ShopOneHourBean. The constructor normalizes the
 * district code, and getUrl puts every parameter in the query string. onNetResponse accepts either
 * a reply whose code is "9999" or one carrying a data object. On success the bean is stamped with
 * the current time, and its JSON is kept in resultData for the caller to read once the task has
 * run.
 */
package com.mivaro.mobile.shop;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.bean.shop.ShopOneHourBean;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 新匹配接口
 */
public class ShopOneHourChannelTask extends ShopBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    //请求参数
    private String address;
    private String lng;
    private String lat;
    //鼎位
    private String poiId = "";
    /**
     * Fixed channel value sent on every request. storeFormat, storeType and countStr below are
     * never assigned after this, so they always go out empty.
     */
    private String channel = "02_03";
    private String storeFormat = "";
    private String cityCode;
    private String districtCode;
    private String storeType = "";
    private String countStr = "";
    private String addressFusionFlag = "";

    public ShopOneHourChannelTask(String address,
                                  String lng,
                                  String lat,
                                  String poiId,
                                  String cityCode,
                                  String districtCode,
                                  String addressFusionFlag
    ) {
        this.address = address;
        this.lng = lng;
        this.lat = lat;
        // A null or empty point id is stored as "". The other arguments are kept as given, and
        // StringBuilder appends a null one as the text "null".
        this.poiId = TextUtils.isEmpty(poiId) ? "" : poiId;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.addressFusionFlag = addressFusionFlag;

        //字段长度修正
        if (!TextUtils.isEmpty(districtCode) && districtCode.length() > 5) {
            this.districtCode = districtCode.substring(0, 5);
        }
        // 如果字段两位数字的情况让其拼上上级code补齐
        if (!TextUtils.isEmpty(districtCode) && districtCode.length() == 2) {
            this.districtCode = cityCode + districtCode;
        }
    }


    @Override
    public int getMethod() {
        // Same method code as the older task; with getRequestBody returning null, every parameter
        // travels in the URL built below.
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23493,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Values are appended exactly as stored. appCode and version are fixed as "basic" and
        // "03", and callback is always empty.
        StringBuilder urlSb = new StringBuilder(SuningUrl.ANYTIME_SUNING_COM)
                .append("atms-web/store/queryStoresByMultiChannels.do?")
                .append("address=").append(address)
                .append("&lng=").append(lng)
                .append("&lat=").append(lat)
                .append("&poiId=").append(poiId)
                .append("&channel=").append(channel)
                .append("&appCode=").append("basic")
                .append("&version=").append("03")
                .append("&storeFormat=").append(storeFormat)
                .append("&cityCode=").append(cityCode)
                .append("&districtCode=").append(districtCode)
                .append("&storeType=").append(storeType)
                .append("&countStr=").append(countStr)
                .append("&addressFusionFlag=").append(addressFusionFlag)
                .append("&callback=");

        // Logs the full URL, address and coordinates included, at error level under the
        // ShopPointHelper tag.
        SuningLog.e("ShopPointHelper", "-----------ShopOneHourChannelTask -------- > " + urlSb.toString());
        return urlSb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23494,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Network errors are passed on with their type, status code and message; a null error
        // yields a plain failed result.
        if (null != error) {
            return new BasicNetResult(error.errorType, error.statusCode, error.getMessage());
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 23495,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Code "9999" counts as success even without a data object. ShopTaskUtil.taskNew treats a
        // bean with that result code as a signal to repeat the request through the older query.
        if (object != null && "9999".equals(object.optString("code"))) {
            //兼容虚拟门店
            ShopOneHourBean shopPointBean = new ShopOneHourBean(object);
            // Each success stamps the bean with the current time in milliseconds before it is
            // handed on.
            shopPointBean.saveCurrentTimeMillis = System.currentTimeMillis();
            BasicNetResult result = new BasicNetResult(true, shopPointBean);
            // resultData holds the bean's own JSON, not the raw reply, unlike the older task.
            resultData = shopPointBean.toJsonString();
            return result;
        } else if (object != null && object.optJSONObject("data") != null) {
            //正常返回数据
            ShopOneHourBean shopPointBean = new ShopOneHourBean(object);
            shopPointBean.saveCurrentTimeMillis = System.currentTimeMillis();
            BasicNetResult result = new BasicNetResult(true, shopPointBean);
            resultData = shopPointBean.toJsonString();
            return result;
        } else {
            return new BasicNetResult(false);
        }
    }


}
