/*
 * Fetches Top recommended goods from an endpoint chosen by the caller and turns the JSON reply
 * into a RecommendedVo wrapped in a BasicNetResult. No request parameters are sent, so the request
 * body is an empty list.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.main.bean.RecommendedVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取Top推荐商品任务
 */
public class GetTopRecommendedTask extends SGSuningJsonTask {

    private String url;
    private static final String TAG = GetTopRecommendedTask.class.getSimpleName();

    /**
     * The whole endpoint comes from the caller, and getUrl returns it unchanged with no base
     * address put in front.
     */
    public GetTopRecommendedTask(String url) {
        this.url = url;
    }

    @Override
    public int getMethod() {
        return 0;
    }
    @Override
    public String getUrl(){
        return url;
    }

    /**
     * 获取Top推荐商品，无请求参数
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        // A new empty list is built on each call, so nothing is shared between requests.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);
        // The full reply is logged under the tag "ccc" before parsing.
        Log.i("ccc",jsonObject.toString());
        BasicNetResult result = null;

        try {
            RecommendedVo bean = GsonHelper.toType(jsonObject, RecommendedVo.class);
            // Success needs only a non-null bean; its content is not checked, so an empty
            // RecommendedVo still counts as true.
            if (bean != null) {
                result = new BasicNetResult(true, bean);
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
        // A failed result carries an empty string as its data.
        return new BasicNetResult(false, "");
    }
}
