/*
 * Builds and parses the advertisement-config request for the member page. The constructor reads
 * the device id, customer number, city code and app version once from BaseModule services.
 * getRequestBody sends them as GET parameters to the configAdvertise endpoint, with request
 * encryption turned on. onNetResponse turns a success status into an AdBean result and reports
 * failing status codes. A task built before a login or a city change keeps the older values.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.AdBean;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.util.AppVersionHelper;
import com.mivaro.mobile.ebuy.member.myebuy.error.BusyStatisticHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdConfigTask extends SuningJsonTask {
    // 设备id
    private String deviceId;
    // 客户编号
    private String customerNumber;
    // 用户定编
    private String cityPdCode;
    // app版本号
    private String appVersion;

    public AdConfigTask() {
        deviceId = BaseModule.getDeviceInfoService().deviceId;
        customerNumber = BaseModule.getUserService().getCustNum();
        cityPdCode = BaseModule.getLocationService().getCityPDCode();
        // An empty or null city code falls back to the fixed "025", so the city parameter is never
        // sent empty.
        if (TextUtils.isEmpty(cityPdCode)) {
            cityPdCode = "025";
        }
        appVersion = AppVersionHelper.getVersionName();
    }

    @Override
    public String getUrl() {
        return SuningUrl.APPAPI_SUNING_COM + "configAdvertise";
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public boolean encryptRequestBody() {
        return true;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> requestParams = new ArrayList<>();
        // Only the device id is wrapped in an IMEINameValuePair; every other value is a plain
        // name/value pair.
        requestParams.add(new IMEINameValuePair("devId", deviceId));
        requestParams.add(new BasicNameValuePair("clt", "ard"));
        requestParams.add(new BasicNameValuePair("city", cityPdCode));
        requestParams.add(new BasicNameValuePair("custNum", customerNumber));
        requestParams.add(new BasicNameValuePair("version", appVersion));
        // cmsStr joins a fixed prefix with the version; for example, version 9.1.2 gives
        // AppMyyigouAndv9.1.2.
        requestParams.add(new BasicNameValuePair("cmsStr", "AppMyyigouAndv" + appVersion));
        return requestParams;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if ("success".equals(response.optString("status"))) {
            AdBean adBean = new AdBean(response);
            return new BasicNetResult(true, adBean);
        } else {
            // Every non-success response returns failure, but only codes other than
            // Image_Is_Not_Available are reported, with the raw response text, so that one code
            // fails without a report.
            if (!"Image_Is_Not_Available".equals(response.optString("code"))) {
                //响应码异常打点
                BusyStatisticHelper.reportStartAndFailure("会员线-我的易购-广告合并接口", "msi-qianmianad-20001", response.toString(), this, getFragmentClassName());
            }
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Transport errors return a plain failure and are not reported, unlike bad status codes.
        return new BasicNetResult(false);
    }

    /**
     * 获取fragment class name
     *
     * @return fragment class name
     */
    private String getFragmentClassName() {
        // A fixed name passed to the failure report as the page context; it is not taken from any
        // running fragment.
        return "com.mivaro.mobile.ebuy.member.myebuy.entrance.ui.MyEbuyFragment";
    }
}
