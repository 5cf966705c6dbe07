/*
 * Fetches JSON from a caller-supplied URL and converts it into ConfigurePromotionBean. No
 * parameters are sent. onNetResponse treats any non-null conversion as success without checking a
 * code field. onNetErrorResponse turns a network error into a failed result after the superclass
 * has handled it.
 */
package com.mivaro.mobile.supperguide.arbitrage.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.main.bean.ConfigurePromotionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取营销配置链接请求
 *
 */
public class GetConfigurePromotionTask extends SGSuningJsonTask {

    private final static String TAG = GetConfigurePromotionTask.class.getSimpleName();
    /**
     * The whole address comes from the caller. getUrl returns it unchanged, with no base URL
     * prepended.
     */
    private String url;

    public GetConfigurePromotionTask(String url) {
        this.url = url;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);

        BasicNetResult responseResult;
        Log.i("ccc", jsonObject.toString());
        try {
            // Success depends only on the helper returning a non-null bean. Any exception it
            // throws is caught below and reported as failure.
            ConfigurePromotionBean bean = GsonHelper.toType(jsonObject, ConfigurePromotionBean.class);
            if (bean != null) {
                responseResult = new BasicNetResult(true, bean);
            } else {
                responseResult = new BasicNetResult(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            responseResult = new BasicNetResult(false);
        }

        return responseResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        super.onNetErrorResponse(error);
        // The error itself is not passed on, so callers learn only that the request failed.
        BasicNetResult responseResult = new BasicNetResult(false, "");
        return responseResult;
    }
}
