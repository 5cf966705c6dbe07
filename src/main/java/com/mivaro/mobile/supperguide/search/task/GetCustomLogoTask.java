/*
 * Request task that asks for the store's custom logo and parses the reply into a CustomLogoResp.
 * It uses BASE_URL_BOOS rather than the search base URL of the word tasks, but follows the same
 * pattern. The store code comes from shared preferences, and only the code 000000 gives a
 * successful result that holds the parsed response. Parse errors and network errors both give a
 * failed result with no data.
 */
package com.mivaro.mobile.supperguide.search.task;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.search.model.CustomLogoResp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取门店的自定义logo
 */
public class GetCustomLogoTask extends SGSuningJsonTask {
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The path is joined to BASE_URL_BOOS by plain concatenation, with no separator added.
        return SuningUrl.BASE_URL_BOOS + "srcskf/CloudShelf/queryCloudShelfLogo.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The store code is read at the time the body is built, so a store change saved before the
        // request is picked up.
        params.add(new BasicNameValuePair("storeCode", SuningSP.getInstance().getPreferencesVal("store_code", "")));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // The base response handling runs before this class parses the reply.
        super.onNetResponse(json);
        BasicNetResult result;
        try {
            // Parse failures are caught below and turned into a failed result.
            CustomLogoResp classifyBean = GsonHelper.toType(json, CustomLogoResp.class);
            // A null response object, or any code other than the exact string 000000, yields
            // failure without data.
            if (classifyBean != null && "000000".equals(classifyBean.getCode())) {
                // The full CustomLogoResp is stored as the result data for whoever handles this
                // task's result.
                result = new BasicNetResult(true, classifyBean);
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
        // A network error gives no data, only the failure flag.
        return new BasicNetResult(false);
    }
}
