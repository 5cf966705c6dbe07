/*
 * Fetches homepage title data from a URL chosen by the caller and parses the reply into a
 * HomePageSyVo. No parameters are sent: getRequestBody returns a new empty list each time, so the
 * URL string alone defines the request. The base task calls getUrl, getMethod and getRequestBody
 * to issue it, then onNetResponse or onNetErrorResponse to turn the outcome into a BasicNetResult.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.main.bean.HomePageSyVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页标题获取网络请求，地址由调用方传入
 */
public class GetHomepageTitleTask extends SGSuningJsonTask {
    private static final String TAG = GetHomepageTitleTask.class.getSimpleName();

    /**
     * Returned unchanged by getUrl, so any query the server needs must already be part of this
     * string.
     */
    private String url;

    public GetHomepageTitleTask(String url) {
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
    public SuningNetResult onNetResponse(JSONObject jsonStr) {
        super.onNetResponse(jsonStr);
        Log.i("ccc",jsonStr.toString());
        SuningNetResult suningNetResult;
        try {
            // Only a non-null object is returned as the success payload. A null parse result or an
            // exception while parsing yields a failure.
            HomePageSyVo homePageSy = GsonHelper.toType(jsonStr, HomePageSyVo.class);
            if (homePageSy != null) {
                suningNetResult = new BasicNetResult(true, homePageSy);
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
        return new BasicNetResult(false, "");
    }
}
