/*
 * Builds a GET request that reports a click on a recommended product. fillRequestParams rebuilds
 * the parameter list from the click URL and show time, adding the customer number, device id, city
 * code and fixed source and terminal values. getRequestBody returns that list to the JSON task
 * base class. Any parsed reply counts as success, and only a network error gives a failed result.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floornormalproduct;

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
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 小编推荐商品点击上传参数
 *
 */

public class RecommendClickTask extends SuningJsonTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rebuilt from scratch by each fillRequestParams call.
     */
    private List<NameValuePair> params = new ArrayList<>();

    RecommendClickTask() {
    }

    public void fillRequestParams(String apsClickUrl, String showTime) {
        if (PatchProxy.proxy(new Object[]{apsClickUrl, showTime}, this, changeQuickRedirect, false, 4797, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clearing first means a reused task sends only the latest click, never pairs left from an
        // earlier fill.
        params.clear();
        params.add(new BasicNameValuePair("showTime", showTime));
        String reqSrc = "32-67";
        params.add(new BasicNameValuePair("reqSrc", reqSrc));
        // Unlike CollectNotLikeTask, nothing here checks the user service or the location address
        // for null, so both must be available when this runs.
        params.add(new BasicNameValuePair("u", BaseModule.getUserService().getCustNum()));
        String imei = ServiceLocator.getInstance().getDeviceInfoService().deviceId;
        params.add(new IMEINameValuePair("c", imei));
        String city = Module.getLocationService().getAddress().getCityPDCode();
        params.add(new BasicNameValuePair("cityId", city));
        params.add(new BasicNameValuePair("apsClickUrl", apsClickUrl));
        params.add(new BasicNameValuePair("terminal", "ard"));
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return params;
    }

    @Override
    public int getMethod() {
        // Both click tasks use GET here.
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4796, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.TH_SUNING_COM + "cpc/syt/recommendClickInfo";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4798, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        // The body is not inspected; any response that reaches here is reported as success.
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4799, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        return new BasicNetResult(false);
    }
}
