/*
 * Fetches a fixed JSON document from CMS_HOST with no parameters and maps it into a YspzzxBean. It
 * has no constructor arguments, so every instance asks for the same resource. The callbacks turn
 * either a reply or a network error into a BasicNetResult whose first argument marks success.
 */
package com.mivaro.mobile.supperguide.promotion.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.promotion.bean.YspzzxBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryYspzzxTask extends SGSuningJsonTask {
    private static final String TAG = QueryYspzzxTask.class.getSimpleName();


    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The path is joined after a leading slash, and the .json resource is addressed directly
        // on CMS_HOST.
        return SuningUrl.CMS_HOST + "/api/app/yspzzx.json";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // A fresh empty list, not null, is returned, so the request carries no parameters.
        List<NameValuePair> pairs = new ArrayList<>();
        return pairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        super.onNetResponse(response);
        Log.i("ccc", response.toString());
        SuningNetResult result;
        try {
            // A null mapping result gives a failure with no payload, the same as an exception in
            // the catch below.
            YspzzxBean yspzzxBean = GsonHelper.toType(response, YspzzxBean.class);
            if (yspzzxBean != null) {
                result = new BasicNetResult(true, yspzzxBean);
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
        // A network error returns failure with an empty string, unlike the one-argument parse
        // failure.
        return new BasicNetResult(false, "");
    }
}
