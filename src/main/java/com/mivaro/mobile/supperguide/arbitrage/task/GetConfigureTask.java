/*
 * Fetches JSON from a caller-supplied URL and parses it into one of two bean types chosen by
 * appCode. No request parameters are sent, so the URL alone defines the request. onNetResponse
 * picks ConfigureBean or ConfigurePromotionBean and reports success whenever the chosen conversion
 * yields a non-null bean. onNetErrorResponse maps a network error to a failed result.
 */
package com.mivaro.mobile.supperguide.arbitrage.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.main.bean.ConfigureBean;
import com.mivaro.mobile.supperguide.homepage.main.bean.ConfigurePromotionBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取营销配置链接请求
 */
public class GetConfigureTask extends SGSuningJsonTask {

    private final static String TAG = GetConfigureTask.class.getSimpleName();
    private String url;
    /**
     * Only the exact value "01" selects ConfigureBean. Anything else, including null, selects
     * ConfigurePromotionBean.
     */
    private String appCode;

    public GetConfigureTask(String url, String appCode) {
        this.url = url;
        this.appCode = appCode;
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
            // For example, appCode "01" yields a ConfigureBean payload, while "1" or "02" yield a
            // ConfigurePromotionBean. Callers must cast the result data according to the code they
            // passed. With the literal first, a null appCode takes the else branch without
            // throwing.
            if ("01".equals(appCode)) {
                ConfigureBean bean = GsonHelper.toType(jsonObject, ConfigureBean.class);
                if (bean != null) {
                    responseResult = new BasicNetResult(true, bean);
                } else {
                    responseResult = new BasicNetResult(false);
                }
            } else {
                ConfigurePromotionBean bean = GsonHelper.toType(jsonObject, ConfigurePromotionBean.class);
                if (bean != null) {
                    responseResult = new BasicNetResult(true, bean);
                } else {
                    responseResult = new BasicNetResult(false);
                }
            }


        } catch (Exception e) {
            // A conversion exception in either branch ends here as a failed result without data.
            e.printStackTrace();
            responseResult = new BasicNetResult(false);
        }

        return responseResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        super.onNetErrorResponse(error);
        // The error object is not forwarded, so callers see only a failure flag.
        BasicNetResult responseResult = new BasicNetResult(false, "");
        return responseResult;
    }
}
