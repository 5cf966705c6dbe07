/*
 * Older store query that, like the channel task, sends every parameter in the URL and wraps the
 * JSON reply in a ShopOneHourBean. It targets a different endpoint and adds province and town
 * codes, an address number, and caller-supplied channel, source and version. The constructor
 * normalizes the district and town codes, getUrl assembles the query, and onNetResponse succeeds
 * only when the reply has a resultData object. On success the resultData field keeps the raw reply
 * text. ShopTaskUtil.taskOld creates it, both directly and as the fallback when the newer query
 * returns code 9999.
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
 * 老匹配接口, 准备废弃.
 */
@Deprecated
public class ShopOneHourTask extends ShopBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    //請求地址
    private String address;
    private String poiId = "";
    private String longitude;
    private String latitude;
    private String provCode;
    private String cityCode;
    private String districtCode;
    private String townCode;
    private String channelId;
    private String source;
    private String version;

    private String addressNum;

    public ShopOneHourTask(String poiId, String longitude, String latitude, String address, String addressNum,
                           String provCode, String cityCode, String districtCode, String townCode,
                           String channelId, String source, String version) {
        // A null or empty point id becomes "", while the other arguments are stored as given.
        this.poiId = TextUtils.isEmpty(poiId) ? "" : poiId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.provCode = provCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.townCode = townCode;
        this.channelId = channelId;
        this.source = source;
        this.version = version;

        this.address = address;
        this.addressNum = addressNum;


        //字段长度修正
        if (!TextUtils.isEmpty(districtCode) && districtCode.length() > 5) {
            this.districtCode = districtCode.substring(0, 5);
        }
        // 如果字段两位数字的情况让其拼上上级code补齐
        if (!TextUtils.isEmpty(districtCode) && districtCode.length() == 2) {
            this.districtCode = cityCode + districtCode;
        }
        // Uses the already adjusted district code, so the prefixes chain: continuing the example,
        // townCode "12" becomes "0250512".
        if (!TextUtils.isEmpty(townCode) && townCode.length() == 2) {
            this.townCode = this.districtCode + townCode;
        }


    }

    @Override
    public int getMethod() {
        // Same method code as the channel task; with getRequestBody returning null, all data goes
        // in the URL below.
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23496,
                new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Parameter names differ from the newer query, with locLng and locLat for the coordinates.
        // scene is fixed at "1", callback is empty, and the address comes last.
        StringBuilder urlSb = new StringBuilder(SuningUrl.EG_NS_SUNING_COM)
                .append("nseafs-web/store/searchStores.do?")
                //鼎位id
                .append("poiId=").append(poiId)
                //经度
                .append("&locLng=").append(longitude)
                //纬度
                .append("&locLat=").append(latitude)
                .append("&version=").append(version)
                .append("&channelId=").append(channelId)
                .append("&source=").append(source)
                //cityCode  城市code  city
                .append("&cityCode=").append(cityCode)
                // addressNum
                .append("&addressNum=").append(addressNum)
                //省编码
                .append("&provCode=").append(provCode)
                //编码 district
                .append("&districtCode=").append(districtCode)
                //乡镇街道编码  township
                .append("&townCode=").append(townCode)
                //场景标记
                .append("&scene=").append("1")
                .append("&callback=")
                .append("&address=").append(address);

        // Logs the full request URL at error level under the same tag as the channel task.
        SuningLog.e("ShopPointHelper", "-----------ShopOneHourTask -------- > " + urlSb.toString());
        return urlSb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 23497,
                new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Mirrors the channel task: error details are forwarded when present, otherwise a plain
        // failure.
        if (null != error) {
            return new BasicNetResult(error.errorType, error.statusCode, error.getMessage());
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 23498,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // Success needs a resultData object in the reply. A code of 9999 has no special meaning
        // here, so when the newer query falls back to this task, this check alone decides the
        // outcome.
        if (object != null && object.optJSONObject("resultData") != null) {
            ShopOneHourBean shopPointBean = new ShopOneHourBean(object);
            shopPointBean.saveCurrentTimeMillis = System.currentTimeMillis();
            BasicNetResult result = new BasicNetResult(true, shopPointBean);
            // Stores the raw reply rather than the bean's JSON, so the text in resultData has a
            // different shape depending on which task ran.
            resultData = object.toString();
            return result;
        } else {
            return new BasicNetResult(false);
        }
    }


}
