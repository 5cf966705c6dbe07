/*
 * Fetches the first-level categories of one activity at the current store and maps the JSON reply
 * into a QueryCategorysBean. The activity id fixed at construction and the store code form the
 * whole request. The callbacks turn either a reply or a network error into a BasicNetResult whose
 * first argument marks success.
 */
package com.mivaro.mobile.supperguide.promotion.task;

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
import com.mivaro.mobile.supperguide.promotion.bean.QueryCategorysBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description :获取一级分类网络请求
 */
public class QueryCategorysTask extends SGSuningJsonTask {
    private static final String TAG = QueryCategorysTask.class.getSimpleName();

    /**
     * The activity id is fixed at construction; the same id can be passed to SearchCmmdtyask to
     * page goods within one of the returned categories.
     */
    private String activityId;

    public QueryCategorysTask(String activityId) {
        this.activityId = activityId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // It sits on the same SEARCH_TV_BASE_URL and tradeIn path as SearchCmmdtyask, joined after
        // a leading slash.
        return SuningUrl.SEARCH_TV_BASE_URL + "/tv/tradeIn/queryCategorys.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> pairs = new ArrayList<>();
        // The store code is read from AuthorityManager when the body is built, so it reflects the
        // store at request time rather than at construction.
        pairs.add(new BasicNameValuePair("storeCode", AuthorityManager.getStoreCode()));
        pairs.add(new BasicNameValuePair("activityId", activityId));
        return pairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        super.onNetResponse(response);
        // The raw reply is logged at info level before it is parsed.
        Log.i("ccc", response.toString());
        SuningNetResult result;
        try {
            QueryCategorysBean queryCategorysBean = GsonHelper.toType(response, QueryCategorysBean.class);
            // A null mapping result and any exception thrown while mapping both give a failure
            // with no payload.
            if (queryCategorysBean != null) {
                result = new BasicNetResult(true, queryCategorysBean);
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
        // A network error uses the two-argument form with an empty string, while parse failures
        // above use the one-argument form.
        return new BasicNetResult(false, "");
    }
}
