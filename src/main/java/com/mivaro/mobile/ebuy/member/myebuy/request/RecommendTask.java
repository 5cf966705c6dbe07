/*
 * Builds an encrypted GET request for personalised recommendations. setParams stores the city and
 * a parameter value, and getRequestBody sends them with the member number, the device id and fixed
 * scene ids. Both the success handler and the error handler return a failed result with an empty
 * message.
 */
package com.mivaro.mobile.ebuy.member.myebuy.request;

import com.mivaro.mobile.ebuy.member.myebuy.ServiceLocator;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.network.IMEINameValuePair;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecommendTask extends SuningJsonTask {
    /**
     * Should be called before the request body is built; until then both fields stay null.
     */
    public void setParams(String cityId, String parameter) {
        this.cityId = cityId;
        this.parameter = parameter;
    }

    private String cityId;
    private String parameter;

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("u", getMemberNo()));
        params.add(new IMEINameValuePair("c", ServiceLocator.getInstance().getDeviceInfoService().deviceId));
        // A fixed ":3" is appended; for example "abc" becomes "abc:3", and a null parameter
        // becomes "null:3" through string concatenation.
        params.add(new BasicNameValuePair("parameter", parameter + ":3"));
        params.add(new BasicNameValuePair("cityId", cityId));
        params.add(new BasicNameValuePair("sceneIds", "18-46"));
        return params;
    }

    @Override
    public String getUrl() {
        return SuningUrl.TUIJIAN_SUNING_COM + "recommend-portal/recPersonal/biz.jsonp";
    }

    @Override
    public int getMethod() {
        return com.android.volley.Request.Method.GET;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningNetResult pageNull = new BasicNetResult(false, "");
        return pageNull;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        return new BasicNetResult(false, "");
    }

    /**
     * 设置是否需要对网络请求数据进行加密
     *
     * @return true，表示需要对网络请求数据进行加密
     */
    @Override
    public boolean encryptRequestBody() {
        // Tells the base task to encrypt the body built by getRequestBody.
        return true;
    }

    /**
     * Falls back to an empty member number when no UserService is available.
     */
    private String getMemberNo() {
        UserService userService = ServiceLocator.getInstance().getUserService();
        return userService != null ? userService.getCustNum() : "";
    }
}
