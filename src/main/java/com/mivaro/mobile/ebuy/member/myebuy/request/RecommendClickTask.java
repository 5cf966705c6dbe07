/*
 * Sends a click report for a recommended item as a GET whose parameters setParams builds and keeps
 * in one reusable list. The reply body is ignored, and only success or failure of the call is
 * returned. setParams has to run before the request is built, because getRequestBody returns the
 * list as it stands, which is empty if setParams was never called.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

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

public class RecommendClickTask extends SuningJsonTask {

    private List<NameValuePair> params;

    public RecommendClickTask() {
        params = new ArrayList<>();
    }

    public void setParams(String recommendId, String showTime){
        // Clearing first keeps repeated setParams calls on one task from stacking duplicate pairs;
        // customer number, device id and city are read at call time.
        params.clear();
        params.add(new BasicNameValuePair("showTime", showTime));
        params.add(new BasicNameValuePair("reqSrc", "29-23"));
        params.add(new BasicNameValuePair("u", BaseModule.getUserService().getCustNum()));
        params.add(new IMEINameValuePair("c", ServiceLocator.getInstance().getDeviceInfoService().deviceId));
        String cityId = Module.getLocationService().getAddress().getCityPDCode();
        params.add(new BasicNameValuePair("cityId", cityId));
        // The recommendId argument is sent under the apsClickUrl key.
        params.add(new BasicNameValuePair("apsClickUrl", recommendId));
        params.add(new BasicNameValuePair("terminal", "ard"));
    }

    @Override
    public List<NameValuePair> getRequestBody(){
        return params;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.TH_SUNING_COM + "cpc/syt/recommendClickInfo";
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        return new BasicNetResult(true);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult(false);
    }

}
