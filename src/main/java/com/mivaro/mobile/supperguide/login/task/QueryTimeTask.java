/*
 * Asks the login service for a timestamp by sending a request with no parameters to a fixed path
 * under the login base URL. The JSON reply is parsed as a LoginRespBean and wrapped in a
 * successful BasicNetResult. A null parse, a parsing exception or a network error each give a
 * failed result.
 */
package com.mivaro.mobile.supperguide.login.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.login.bean.LoginRespBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryTimeTask extends SGSuningJsonTask {


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The path is appended directly, so LOGIN_BASE_URL must end with a separator for the URL
        // to be well formed.
        StringBuffer url = new StringBuffer(SuningUrl.LOGIN_BASE_URL);
        url.append("guide/authorization/getTimestamp.tk");
        return url.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // An empty list is returned rather than null, so the request carries no parameters.
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);
        BasicNetResult result;
        try {
            LoginRespBean resp = GsonHelper.toType(jsonObject, LoginRespBean.class);
            if (resp != null) {
                result = new BasicNetResult(true, resp);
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
        super.onNetErrorResponse(error);
        // Network failures carry an empty string, while reply failures above carry no payload.
        BasicNetResult result = new BasicNetResult(false, "");
        return result;
    }

}
