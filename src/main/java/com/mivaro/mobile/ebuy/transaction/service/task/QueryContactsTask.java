/*
 * Fetches the member's delivery contacts from the shopping address service and turns them into
 * MemberDeliveryInfo objects. The request side (getMethod, getUrl, getRequestBody) sends a GET
 * with the opType and chooseCenterPick given at construction plus a fixed channelType, and
 * encryptResponseBody is overridden to return true. onNetResponse then branches on the response
 * code: success calls onResponsSuccess and yields a list result, while anything else calls
 * onResponsFail and yields an error result carrying the server message.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.MemberDeliveryInfo;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryContactsTask extends CartBaseTask {

    /**
     * Values intended for opType; the constructor takes any string and the request sends it
     * unchanged.
     */
    public static final String OPTYPE_ALL = "0";
    public static final String OPTYPE_SHIP = "1";
    private String opType;
    private String chooseCenterPick;

    public QueryContactsTask(String opType, String chooseCenterPick) {
        super(R.string.ts_sdk_address_search);
        this.opType = opType;
        this.chooseCenterPick = chooseCenterPick;
    }

    public QueryContactsTask(String opType) {
        // chooseCenterPick becomes an empty string, so the parameter is still sent, just with no
        // value.
        this(opType, "");
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SHOPPING_SUNING_COM + "app/address/private/queryContacts.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("opType", opType));
        list.add(new BasicNameValuePair("chooseCenterPick", chooseCenterPick));
        list.add(new BasicNameValuePair("channelType", "02"));
        return list;
    }

    @Override
    public boolean encryptResponseBody() {
        return true;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // optString turns a missing code into an empty string and a numeric 1 into "1", so only a
        // code that prints as "1" counts as success.
        if ("1".equals(json.optString("code"))) {
            onResponsSuccess();
            List<MemberDeliveryInfo> deliveryInfoList = new ArrayList<>();
            JSONArray deliveryInfoListJson = json.optJSONArray("data");
            // A missing or non-array data field still gives a successful result, with an empty
            // list.
            if (deliveryInfoListJson != null) {
                for (int i = 0; i < deliveryInfoListJson.length(); i++) {
                    MemberDeliveryInfo deliveryInfo = new MemberDeliveryInfo(true,
                            deliveryInfoListJson.optJSONObject(i));
                    deliveryInfoList.add(deliveryInfo);
                }
            }
            return new BasicNetResult(true, deliveryInfoList);
        } else {
            // The code goes only to onResponsFail; the returned error result carries just the msg
            // text.
            onResponsFail(json.optString("code"), json.optString("msg"));
            return new BasicNetResult(json.optString("msg"));
        }
    }
}
