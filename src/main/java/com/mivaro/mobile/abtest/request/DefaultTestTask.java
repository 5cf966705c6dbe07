/*
 * Fetches the default test scheme for an app. setParms stores the app id and version, and getUrl
 * folds them into the path of an .html address, so the request body stays empty. onNetResponse
 * returns the data object on code "1" and otherwise a failure carrying the code text. A network
 * error is reported to BusyStatistic before a failed result with null data is returned.
 */
package com.mivaro.mobile.abtest.request;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.statistics.BusyStatistic;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *
 * 默认方案接口
 */

public class DefaultTestTask extends SuningJsonTask {

    private String appId;
    private String appVersion;


    public void setParms(String appId, String appVersion) {
        this.appId = appId;
        this.appVersion = appVersion;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String tail_version =   "_11";
        String t_appId = "_" + appId;
        String t_appVersion = "_" + appVersion;
        // With appId "a" and appVersion "2.0", the path is ssbs-web/ab/initClientAb_a_11_2.0.html,
        // with the fixed "_11" between the id and the version.
        return SuningUrl.SSBS_SUNING_COM + "ssbs-web/ab/initClientAb"+t_appId+tail_version+t_appVersion+".html";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject o) {
        String code= o.optString("code");
        if("1".equals(code)){
            JSONObject params = o.optJSONObject("data");
            if (params != null) {
                return new BasicNetResult(true,params);
            }
        }else if("4".equals(code)){
            return  new BasicNetResult(false,"4");
        }
        // A code "1" reply with no data object also reaches here and fails with "1". A missing
        // code gives an empty string, because optString returns "" for an absent field.
        return new BasicNetResult(false, code);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        String msg = "默认方案接口调用异常 error =" + error.getMessage();
        BusyStatistic.fail("abtest", DefaultTestTask.class.getName(),"", "basic-ssbs-200001", msg,null);
        return new BasicNetResult(false,null);
    }
}
