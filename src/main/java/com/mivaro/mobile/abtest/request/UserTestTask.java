/*
 * Fetches the test scheme assigned to one user. setParms fills five fields, and getRequestBody
 * sends them with fixed type markers, the OS release and a device id read from the ABTestHelper
 * singleton each time the body is built. onNetResponse returns the reply's data object only for
 * code "1" with data present. Other replies yield a failed result with null data. A network error
 * is first reported to BusyStatistic with its message and its own error tag, then also yields a
 * failed result with null data.
 */
package com.mivaro.mobile.abtest.request;

import android.os.Build;

import com.mivaro.mobile.abtest.ABTestHelper;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户方案接口
 */

public class UserTestTask extends SuningJsonTask {

    private String appId;
    private String appVersion;
    private String cityCode;
    private String channelId;
    private String custNo;

    /**
     * The argument order is appId, appVersion, channelId, cityCode, custNo. This differs from the
     * order in which the fields are declared and sent. Swapping channelId and cityCode at a call
     * site would send each value under the other's name.
     */
    public void setParms(String appId, String appVersion, String channelId, String cityCode, String custNo) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.channelId = channelId;
        this.cityCode = cityCode;
        this.custNo = custNo;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SSBS_SUNING_COM + "ssbs-web/ab/getClientAbTest.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // The device id is read when the body is built, not when setParms runs, so it reflects the
        // helper's state at request time.
        String imei = ABTestHelper.getInstance().getDeviceId();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appId", appId));
        // pType "1", terminalType "11" and sysType "0" are the same on every request from this
        // task. Only the caller's fields and the OS release vary.
        params.add(new BasicNameValuePair("pType", "1"));
        params.add(new BasicNameValuePair("terminalType", "11"));
        params.add(new BasicNameValuePair("appVersion", appVersion));
        params.add(new BasicNameValuePair("sysType", "0"));
        params.add(new BasicNameValuePair("sysVersion", Build.VERSION.RELEASE));
        params.add(new BasicNameValuePair("channelId", channelId));
        params.add(new BasicNameValuePair("cityCode", cityCode));
        params.add(new IMEINameValuePair("deviceId", imei));
        params.add(new BasicNameValuePair("custNo", custNo));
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
        return new BasicNetResult(false,null);
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        String msg = "用户方案接口调用异常 error =" + error.getMessage();
        // Failures are tagged "basic-ssbs-200002", while the default scheme task uses
        // "basic-ssbs-200001", so reports from the two calls can be told apart.
        BusyStatistic.fail("abtest", UserTestTask.class.getName(), "", "basic-ssbs-200002", msg, null);
        return new BasicNetResult(false,null);
    }
}
