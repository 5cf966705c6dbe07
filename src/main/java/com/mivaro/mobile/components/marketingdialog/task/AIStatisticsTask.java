/*
 * Reports an exposure or click event back for training data. The constructor picks the payload out
 * of an earlier response JSON. getPostBody wraps that payload with the action type, the map key
 * and the current time into a JSON body, and the reply is only logged.
 */
package com.mivaro.mobile.components.marketingdialog.task;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AI训练数据回流（曝光、点击）后，调用此接口进行数据上报数倍ai平台进行特征训练
 */

public class AIStatisticsTask extends SuningJsonTask {

    private static final String TAG = "AIStatisticsTask";

    private static final String KEY_DATA_MAP_KEY = "dataMapKey";

    private JSONObject reqDataJsonObject;
    private String dataMapKey;
    private String actiontype;

    /**
     * The payload is chosen as follows. With a non-empty dataMapKey and a dataMap object, the
     * payload is dataMap[dataMapKey], which is null when that key is missing. Otherwise the whole
     * response is used if its resources array is non-empty. For example,
     * {"dataMapKey":"k","dataMap":{"k":{"a":1}}} sends {"a":1}. Empty input or a parse error
     * leaves the fields null, and the error is logged.
     */
    public AIStatisticsTask(String jsonString_respData, String actiontype) {

        if (!TextUtils.isEmpty(jsonString_respData)) {
            try {
                JSONObject respObject = new JSONObject(jsonString_respData);

                dataMapKey = respObject.optString(KEY_DATA_MAP_KEY);

                JSONObject dataMap = respObject.optJSONObject("dataMap");

                if (!TextUtils.isEmpty(dataMapKey) && dataMap != null) {
                    reqDataJsonObject = dataMap.optJSONObject(dataMapKey);
                } else {
                    JSONArray resources = respObject.optJSONArray("resources");
                    if (resources != null && resources.length() > 0)
                        reqDataJsonObject = respObject;
                }

            } catch (Exception e) {
                SuningLog.e(TAG, e);
            }
        }

        this.actiontype = actiontype;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.MME_SUNING_COM + "mme-admin/recognition/dataReflow.do";
    }

    @Override
    public String getBodyContentType() {
        return String.format("application/json; charset=%s", "utf-8");
    }

    @Override
    public String getPostBody() {
        // Keys are added only when they have a value, except actiontime, which is always the
        // current epoch milliseconds as a string. data holds the payload serialized to a string,
        // so it travels as a JSON string nested inside the body rather than as an object.
        JSONObject dataJsonObject = new JSONObject();
        try {
            if (null != reqDataJsonObject)
                dataJsonObject.put("data", reqDataJsonObject.toString());
            if (!TextUtils.isEmpty(actiontype))
                dataJsonObject.put("actiontype", actiontype);
            if (!TextUtils.isEmpty(dataMapKey))
                dataJsonObject.put(KEY_DATA_MAP_KEY, dataMapKey);
            dataJsonObject.put("actiontime", String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            SuningLog.e(TAG, e);
        }

        return dataJsonObject.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {

        SuningLog.i(TAG, "---onNetResponse:" + jsonObject);
        return null;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError suningNetError) {

        if (suningNetError != null)
            SuningLog.i(TAG, "---suningNetError.getMessage():" + suningNetError.getMessage());
        return null;
    }
}
