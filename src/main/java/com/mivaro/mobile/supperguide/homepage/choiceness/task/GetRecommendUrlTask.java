/*
 * Requests the recommendation component's URL data and parses the reply into a HomeUrlVo. The
 * request takes no caller input: getRequestBody always sends the single constant propFlag
 * parameter. After the base task issues the call, onNetResponse turns a parsed non-null object
 * into a success result, and onNetErrorResponse turns a network error into a failure.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.main.bean.HomeUrlVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 推荐组件获取网络请求
 */
public class GetRecommendUrlTask extends SGSuningJsonTask {
    private static final String TAG = GetRecommendUrlTask.class.getSimpleName();

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FOUR_PAGE_BASE_URL + "/pos-dh/csHomePage/getRecommendUrl.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // Constant value sent on every request, so changing it changes the request for every
        // caller of this task.
        params.add(new BasicNameValuePair("propFlag", "1"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonStr) {
        super.onNetResponse(jsonStr);
        Log.i("ccc",jsonStr.toString());
        SuningNetResult suningNetResult;
        try {
            // The parsed type is HomeUrlVo. A null result or a parse exception becomes a failure
            // with no payload.
            HomeUrlVo categoryBean = GsonHelper.toType(jsonStr, HomeUrlVo.class);
            if (categoryBean != null) {
                suningNetResult = new BasicNetResult(true, categoryBean);
            } else {
                suningNetResult = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            suningNetResult = new BasicNetResult(false);
        }
        return suningNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        super.onNetErrorResponse(error);
        // Error replies become a failure with an empty-string payload.
        return new BasicNetResult(false, "");
    }
}
