/*
 * Requests material goods data by GET for a store and its province, city, district and town codes,
 * then parses the JSON reply into a ScreenBean. The five constructor values are read when
 * getRequestBody builds the parameters. A parsed bean yields a successful BasicNetResult, while a
 * parse failure, a null bean or a network error yields a failed one.
 */
package com.mivaro.mobile.supperguide.login.task;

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
import com.mivaro.mobile.supperguide.login.bean.ScreenBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *   描述：获取物料商品信息接口
 */

public class GetMaterialGoodsInfoTask extends SGSuningJsonTask{
    /**
     * Robust patch hook; when a patch supports a method, its result replaces the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String storeCode;
    private String provinceCode;
    private String cityCode;
    private String districtCode;
    private String townCode;

    /**
     * Values are stored as given, including null, and cannot be changed afterwards.
     */
    public GetMaterialGoodsInfoTask(String storeCode,String provinceCode,String cityCode,String districtCode,String townCode){
        this.storeCode = storeCode;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.districtCode = districtCode;
        this.townCode = townCode;
    }
    @Override
    public int getMethod() {
        // GET
        return 0;
    }

    @Override
    public String getUrl() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31161, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Joined without a separator, so any slash before "pos-dh" has to come from
        // FOUR_PAGE_BASE_URL.
        String url = SuningUrl.FOUR_PAGE_BASE_URL + "pos-dh/csAwaitPage/getMaterialGoodsInfo.tk";
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31162, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List<NameValuePair>) patchProxyResult.result;
        }
        // One pair per constructor argument, in a fixed order; null codes are handed to
        // BasicNameValuePair unchanged.
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("storeCode", storeCode));
        nvps.add(new BasicNameValuePair("provinceCode",provinceCode));
        nvps.add(new BasicNameValuePair("cityCode", cityCode));
        nvps.add(new BasicNameValuePair("districtCode", districtCode));
        nvps.add(new BasicNameValuePair("townCode",townCode));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 31163, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }
        // Base handling runs on the raw JSON first, and its return value is ignored.
        super.onNetResponse(jsonObject);
        BasicNetResult result;
        try {
            // Any exception from GsonHelper is printed and becomes a failed result. A null bean
            // fails too, so a true result from this code always carries a ScreenBean.
            ScreenBean resultData = GsonHelper.toType(jsonObject,ScreenBean.class);
            if (resultData != null) {
                result = new BasicNetResult(true,resultData);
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
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 31164, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (patchProxyResult.isSupported) {
            return (SuningNetResult) patchProxyResult.result;
        }
        super.onNetErrorResponse(error);
        // The network error itself is dropped; callers only see a failure with an empty string.
        return new BasicNetResult(false,"");
    }
}
