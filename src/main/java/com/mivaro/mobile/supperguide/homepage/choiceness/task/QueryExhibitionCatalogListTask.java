/*
 * Loads a catalog list for the current store and an app code with a POST call, and maps the JSON
 * reply into a CategoryInfo. The base task reads getMethod, getUrl and getRequestBody to send the
 * request. It then routes the reply to onNetResponse and transport failures to onNetErrorResponse.
 * Success is reported only when parsing produced a non-null CategoryInfo, which becomes the
 * payload.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询展馆目录
 */

public class QueryExhibitionCatalogListTask extends SGSuningJsonTask {
    private final static String TAG = QueryExhibitionCatalogListTask.class.getSimpleName();

    /**
     * Supplied by the caller and sent as the appCode parameter on every request made by this
     * instance.
     */
    private String appCode;

    public QueryExhibitionCatalogListTask(String appCode) {
        this.appCode = appCode;
    }

    // 1 = POST
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.BASE_URL_BOOS_API + "/srcskf/cloudShelf/queryExhibitionCatalogList.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // Read at body-building time, so the request uses whatever store code is current when the
        // task runs.
        params.add(new BasicNameValuePair("storeCode", AuthorityManager.getStoreCode()));
        // A fixed value sent on every request, independent of the constructor arguments.
        params.add(new BasicNameValuePair("basicProductCode", "04"));
        params.add(new BasicNameValuePair("appCode", appCode));
        return params;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject source) {
        super.onNetResponse(source);
        Log.i("ccc", source.toString());
        SuningNetResult result = null;
        CategoryInfo categoryInfo;
        try {
            // Parsing failures are caught here, so a malformed body gives a failed result instead
            // of an exception to the caller.
            categoryInfo = GsonHelper.toType(source, CategoryInfo.class);
            if (categoryInfo != null) {
                result = new BasicNetResult(true, categoryInfo);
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
        // Network errors give a failed result with an empty-string payload after the base handler
        // has processed the error.
        super.onNetErrorResponse(error);
        return new BasicNetResult(false, "");
    }
}
