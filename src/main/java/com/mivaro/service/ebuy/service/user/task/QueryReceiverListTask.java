/*
 * Requests the saved receiver address list for a fixed store id, adding a supportZT parameter when
 * one was given, and builds an SNReceiver from each element of the address array. An empty
 * errorCode with an address array gives success with the list. errorCode 5015 gives a failure
 * result with code 5015. Anything else, including an exception while parsing, gives code -1 with
 * an empty message. getUrl returns an empty string.
 */
package com.mivaro.service.ebuy.service.user.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 类说明：获取常用收货地址列表
 */
@Deprecated
public class QueryReceiverListTask extends SuningJsonTask {
    private String supportZT;

    public QueryReceiverListTask(String supportZT) {
        this.supportZT = supportZT;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeId", "10052"));
        // A null or empty supportZT leaves the parameter out entirely instead of sending it blank.
        if (!TextUtils.isEmpty(supportZT)){
            params.add(new BasicNameValuePair("supportZT",supportZT));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        SuningLog.i("QueryReceiverListTask response " + response);
        int errorCode = -1;
        String errorMessag = "";
        // A missing errorCode also reads as "" through optString, so a reply without that key
        // takes the parsing path.
        if ("".equals(response.optString("errorCode"))) {
            try {
                JSONArray addressesJson = response.optJSONArray("address");
                // Without an address array the method falls through to the -1 result even though
                // errorCode was empty.
                if (addressesJson != null) {
                    List<SNReceiver> receivers = new ArrayList<SNReceiver>();
                    for (int i = 0; i < addressesJson.length(); i++) {
                        JSONObject receiverJson = addressesJson.optJSONObject(i);
                        receivers.add(new SNReceiver(receiverJson));
                    }
                    return new BasicNetResult(true, receivers);
                }
            } catch (Exception e) {
                // Any exception while building receivers discards the partial list; the method
                // falls through to a -1 result with an empty message.
                SuningLog.e(this, e);
            }
        } else if ("5015".equals(response.optString("errorCode"))) {
            errorCode = 5015;
        }
        return new BasicNetResult(errorCode, errorMessag);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {
        return new BasicNetResult("");
    }
}
