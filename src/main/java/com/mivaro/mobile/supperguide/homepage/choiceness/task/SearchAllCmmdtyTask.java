/*
 * Lists the goods in one goods pool, filtered by category, for the current store, and maps the
 * JSON reply into a SearchAllCmmdtyBean. The constructor fixes the pool id, category id and
 * store-info flag. The base task reads getMethod, getUrl and getRequestBody to send a GET request,
 * then hands the reply to onNetResponse or a transport failure to onNetErrorResponse. Only a
 * successfully parsed, non-null bean produces a successful BasicNetResult carrying that bean.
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
import com.mivaro.mobile.supperguide.homepage.main.bean.SearchAllCmmdtyBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询商品池内全部商品
 */

public class SearchAllCmmdtyTask extends SGSuningJsonTask {
    private final static String TAG = SearchAllCmmdtyTask.class.getSimpleName();
    private String cmmdtyPoolId;   //商品池id
    private String categoryId;         //类别id
    /**
     * Kept as an int and turned into text only when the body is built.
     */
    private int showStoreInfo;     //是否显示门店信息

    public SearchAllCmmdtyTask(String cmmdtyPoolId, String categoryId, int showStoreInfo) {
        this.cmmdtyPoolId = cmmdtyPoolId;
        this.categoryId = categoryId;
        this.showStoreInfo = showStoreInfo;
    }

    // 0 = GET
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SEARCH_TV_BASE_URL + "/tv/activitySearch/searchAllCmmdty.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // Looked up at body-building time, so the store sent is the one current when the task
        // runs, not when it was created.
        params.add(new BasicNameValuePair("storeCode", AuthorityManager.getStoreCode()));
        params.add(new BasicNameValuePair("cmmdtyPoolId", cmmdtyPoolId));
        params.add(new BasicNameValuePair("categoryId", categoryId));
        // The flag is sent as its decimal text, for example 1 becomes "1" and 0 becomes "0", with
        // no check on its range.
        params.add(new BasicNameValuePair("showStoreInfo", String.valueOf(showStoreInfo)));
        return params;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject source) {
        super.onNetResponse(source);
        Log.i("ccc", source.toString());
        SuningNetResult result = null;
        SearchAllCmmdtyBean searchAllCmmdtyBean;
        try {
            // A parse exception is caught here and, like a null bean, turns into
            // BasicNetResult(false) with no payload.
            searchAllCmmdtyBean = GsonHelper.toType(source, SearchAllCmmdtyBean.class);
            if (searchAllCmmdtyBean != null) {
                result = new BasicNetResult(true, searchAllCmmdtyBean);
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
        // The error is passed to the base handler, but the caller only receives a failed result
        // with an empty-string payload.
        super.onNetErrorResponse(error);
        return new BasicNetResult(false, "");
    }
}
