/*
 * Fetches JSON from a caller-supplied URL and converts it into CjdghdytpBean. No parameters are
 * sent. onNetResponse counts any non-null conversion as success without checking a code field.
 * onNetErrorResponse reports a network error as a failed result after calling the superclass.
 */
package com.mivaro.mobile.supperguide.arbitrage.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.main.bean.CjdghdytpBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取营销配置链接请求
 */
public class GetImageUrlTask extends SGSuningJsonTask {

    private final static String TAG = GetImageUrlTask.class.getSimpleName();
    /**
     * Used as the request address exactly as given; nothing is added to it.
     */
    private String url;

    public GetImageUrlTask(String url) {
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
            // Unlike the fixed-endpoint tasks, no code value is checked here, so a reply the
            // server marks as an error still succeeds if it converts.
            CjdghdytpBean bean = GsonHelper.toType(jsonObject, CjdghdytpBean.class);
            if (bean != null) {
                responseResult = new BasicNetResult(true, bean);
            } else {
                responseResult = new BasicNetResult(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from the conversion are caught and turned into a failed result.
            responseResult = new BasicNetResult(false);
        }

        return responseResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        super.onNetErrorResponse(error);
        // The error details are dropped; only the failure flag reaches the caller.
        BasicNetResult responseResult = new BasicNetResult(false, "");
        return responseResult;
    }
}
