/*
 * Fetches rules of one type for the current store and an app code, and maps the JSON reply into an
 * ExhibitionRuleBean. The caller fixes the app code and rule type in the constructor. The base
 * task then reads getMethod, getUrl and getRequestBody to issue the GET call. Replies go to
 * onNetResponse, which reports success only for a non-null bean. Transport failures go to
 * onNetErrorResponse, which always reports failure.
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
import com.mivaro.mobile.supperguide.homepage.main.bean.ExhibitionRuleBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 按类型查询展馆规则
 */

public class QueryExhibitionRuleByTypeTask extends SGSuningJsonTask {
    private final static String TAG = QueryExhibitionRuleByTypeTask.class.getSimpleName();

    /**
     * Both fields are set once by the constructor and copied into the request parameters each time
     * the body is built.
     */
    private String appCode;
    private String type;

    public QueryExhibitionRuleByTypeTask(String appCode, String type) {
        this.appCode = appCode;
        this.type = type;
    }

    // 0 = GET
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.BASE_URL_BOOS_API + "/srcskf/cloudShelf/queryExhibitionRuleByType.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The store code comes from the authority manager at the moment the body is built, not at
        // construction.
        params.add(new BasicNameValuePair("storeCode", AuthorityManager.getStoreCode()));
        // Same fixed value this package sends to the catalog-list endpoint, here paired with the
        // caller's rule type.
        params.add(new BasicNameValuePair("basicProductCode", "04"));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("appCode", appCode));
        return params;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject source) {
        super.onNetResponse(source);
        Log.i("ccc", source.toString());
        SuningNetResult result = null;
        ExhibitionRuleBean ruleBean;
        try {
            // Either a null bean or any exception thrown during parsing produces
            // BasicNetResult(false), so no partial bean ever reaches the caller.
            ruleBean = GsonHelper.toType(source, ExhibitionRuleBean.class);
            if (ruleBean != null) {
                result = new BasicNetResult(true, ruleBean);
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
        // After the base handler runs, the caller gets a failed result whose payload is an empty
        // string, not the error object.
        super.onNetErrorResponse(error);
        return new BasicNetResult(false, "");
    }
}
