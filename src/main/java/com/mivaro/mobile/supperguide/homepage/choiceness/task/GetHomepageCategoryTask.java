/*
 * Requests the category component for a store, city and district, and parses the reply into a
 * HomepageCategoryVo. The three location codes are fixed at construction and sent by
 * getRequestBody together with two constant parameters. The base task builds the call from
 * getMethod, getUrl and that body, then passes the JSON reply to onNetResponse or an error to
 * onNetErrorResponse. Success is reported only when parsing gives a non-null object.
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
import com.mivaro.mobile.supperguide.homepage.main.bean.HomepageCategoryVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 品类组件获取网络请求
 */
public class GetHomepageCategoryTask extends SGSuningJsonTask {
    private static final String TAG = GetHomepageCategoryTask.class.getSimpleName();
    /**
     * The three codes are stored as given and sent as-is, with no null or format check in this
     * class.
     */
    private String mStoreCode;
    private String mCityCode;
    private String mDistrictCode;

    public GetHomepageCategoryTask(String mStoreCode, String mCityCode, String mDistrictCode) {
        this.mStoreCode = mStoreCode;
        this.mCityCode = mCityCode;
        this.mDistrictCode = mDistrictCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FOUR_PAGE_BASE_URL + "/pos-dh/csHomePage/getCategory.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("storeCode", mStoreCode));
        params.add(new BasicNameValuePair("cityCode", mCityCode));
        params.add(new BasicNameValuePair("districtCode", mDistrictCode));
        // Both of these values are constants, identical on every request whatever the constructor
        // received.
        params.add(new BasicNameValuePair("searchCmmdtyNum", "8"));
        params.add(new BasicNameValuePair("superVersion", "20190219"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonStr) {
        super.onNetResponse(jsonStr);
        Log.i("ccc",jsonStr.toString());
        SuningNetResult suningNetResult;
        try {
            // GsonHelper parses the whole reply object. A null result or a thrown exception is
            // turned into a failure, so parse errors do not propagate to the caller.
            HomepageCategoryVo categoryVo = GsonHelper.toType(jsonStr, HomepageCategoryVo.class);
            if (categoryVo != null) {
                suningNetResult = new BasicNetResult(true, categoryVo);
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
        // An error reply becomes a failure with an empty-string payload, which differs from the
        // payload-free failure used when parsing fails.
        return new BasicNetResult(false, "");
    }
}
