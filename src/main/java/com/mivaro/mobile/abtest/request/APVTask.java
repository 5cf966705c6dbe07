/*
 * Queries a version field for an app: setParms stores the app id and version, getUrl puts both
 * into the query string, and onNetResponse reads the "v9" string from the reply's data object. The
 * request body is empty, so every input travels in the URL. setParms must run before getUrl, or
 * string concatenation writes the text "null" into the query.
 */
package com.mivaro.mobile.abtest.request;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取APV version field接口
 */
public class APVTask extends SuningJsonTask {

    private String appId;
    private String appVersion;

    @Override
    public int getMethod() {
        return 0;
    }

    public void setParms(String appId,String appVersion){
        this.appId = appId;
        this.appVersion = appVersion;
    }

    @Override
    public String getUrl() {
        // With appId "a" and appVersion "1.0", the path after the host constant is
        // mpcs/apv/queryAPV.do?appId=a&appVersion=1.0&v=v9.
        return SuningUrl.MPCS_SUNING_COM +"mpcs/apv/queryAPV.do?appId="+ appId+"&appVersion="+appVersion+"&v=v9";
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
                String v9 =  params.optString("v9");
                return new BasicNetResult(true,v9);
            }
        }
        // A code other than "1", or code "1" without a data object, ends here, with the same
        // failed result and empty string as a network error.
        return new BasicNetResult(false,"");
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false,"");
    }
}
