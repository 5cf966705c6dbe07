/*
 * Loads one activity's details by its id and maps the JSON reply into an ActivityInfoRespBean.
 * Only the activity id is sent, with no store code, unlike the store-scoped tasks in this package.
 * The callbacks turn either a reply or a network error into a BasicNetResult whose first argument
 * marks success.
 */
package com.mivaro.mobile.supperguide.promotion.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.promotion.bean.ActivityInfoRespBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description :获取活动加载商品
 */
public class QueryActivityByIdTask extends SGSuningJsonTask {
    private static final String TAG = QueryActivityByIdTask.class.getSimpleName();

    /**
     * This is the only request parameter; it is fixed at construction and sent unchanged.
     */
    private String activityId;

    public QueryActivityByIdTask(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // It uses the same base as GetCloudShelfInfoTask, and the path has no leading slash, so it
        // relies on FOUR_PAGE_BASE_URL ending with a slash.
        return SuningUrl.FOUR_PAGE_BASE_URL + "pos-dh/cs4Page/getActivityInfoById.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePair = new ArrayList<>();
        nameValuePair.add(new BasicNameValuePair("activityId", activityId));
        return nameValuePair;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        super.onNetResponse(response);
        // The raw reply is logged at info level before it is mapped.
        Log.i("ccc", response.toString());
        SuningNetResult result;
        try {
            ActivityInfoRespBean activityInfoRespBean = GsonHelper.toType(response, ActivityInfoRespBean.class);
            // A null mapping result gives a failure with no payload, the same as an exception in
            // the catch below.
            if (activityInfoRespBean != null) {
                result = new BasicNetResult(true, activityInfoRespBean);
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
        // A network error returns failure with an empty string as the second argument, unlike the
        // one-argument parse failure.
        return new BasicNetResult(false, "");
    }
}
