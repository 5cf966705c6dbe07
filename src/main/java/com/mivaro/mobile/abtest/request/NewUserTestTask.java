/*
 * Requests the A/B test plan for one user of an app. setParams stores the app key and version.
 * getRequestBody adds them to fixed system fields and to a device id, customer number and city
 * code read from the application's services each time the body is built. onNetResponse returns the
 * data object on code "1" with data present. Every other outcome, including a network error,
 * yields a failed result with null data.
 */
package com.mivaro.mobile.abtest.request;

import android.os.Build;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewUserTestTask extends SuningJsonTask {

    private String appKey;
    private String appVersion;

    public void setParams(String appKey,String appVersion){
        this.appKey = appKey;
        this.appVersion = appVersion;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SSBS_SUNING_COM +"ssbs-web/ab/getAppAbTest.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The cast gives access to the device, user and location services. It throws
        // ClassCastException if the running application is not an SNApplication.
        SNApplication application = (SNApplication)BaseModule.getApplication();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appKey",appKey));
        params.add(new BasicNameValuePair("sysType","0"));
        params.add(new BasicNameValuePair("sysVersion",Build.VERSION.RELEASE));
        params.add(new BasicNameValuePair("appVersion",appVersion));
        // The device id goes in an IMEINameValuePair; every other field here uses a plain
        // BasicNameValuePair.
        params.add(new IMEINameValuePair("deviceId",application.getDeviceInfoService().deviceId));
        params.add(new BasicNameValuePair("custNo",application.getUserService().getCustNum()));
        // Customer number and city code are read from the services when this method runs, so they
        // reflect login and location state at request time, not when setParams was called.
        params.add(new BasicNameValuePair("cityCode",application.getLocationService().getCityPDCode()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject o) {
        String code= o.optString("code");
        if("1".equals(code)){
            JSONObject params = o.optJSONObject("data");
            if (params != null) {
                return new BasicNetResult(true,params);
            }
        }
        return new BasicNetResult(false, null);
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false,null);
    }
}
