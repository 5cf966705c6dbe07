/*
 * Asks the server for a version string tied to an app key. The key is fixed at construction and
 * sent as the only body pair, "appKey", so the URL is a fixed path. On code "1" the whole "data"
 * field is read as a string and returned as a success. A null reply, any other code or a network
 * error gives a failed result with no data.
 */
package com.mivaro.mobile.abtest.request;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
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
 * 查询APV版本接口
 *
 */
public class NewAPVTask extends SuningJsonTask {

    private String appKey;
    public NewAPVTask(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SSBS_SUNING_COM +"ssbs-web/apv/queryApv.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("appKey", appKey));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if(json!=null){
            String code = json.optString("code");
            // optString yields "" for a missing code, so only an exact "1" passes.
            if(TextUtils.equals("1",code)){
                // A missing data field becomes an empty string, so a success can carry "" as its
                // version.
                String version = json.optString("data");
                return new BasicNetResult(true,version);
            }
        }
        return new BasicNetResult(false);
    }


    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
