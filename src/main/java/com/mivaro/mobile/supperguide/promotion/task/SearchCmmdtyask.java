/*
 * Fetches one page of goods for a category inside an activity at the current store, and maps the
 * JSON reply into a PageSearchCmmdtyBean, the same bean type PageSearchCmmdtyTask fills. The
 * constructor fixes the activity, category and page, and getRequestBody adds the store code and a
 * fixed page size. The callbacks turn either a reply or a network error into a BasicNetResult
 * whose first argument marks success.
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
import com.mivaro.mobile.supperguide.promotion.bean.PageSearchCmmdtyBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SearchCmmdtyask extends SGSuningJsonTask {
    private static final String TAG = SearchCmmdtyask.class.getSimpleName();

    private String activityId;
    private String categoryId;
    /**
     * The page index is fixed at construction with no setter, so each further page needs a new
     * task.
     */
    private int pageNum;

    public SearchCmmdtyask(String activityId, String categoryId, int pageNum) {
        this.activityId = activityId;
        this.categoryId = categoryId;
        this.pageNum = pageNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // This is the tradeIn counterpart of QueryCategorysTask, on the same base and joined after
        // a leading slash.
        return SuningUrl.SEARCH_TV_BASE_URL + "/tv/tradeIn/searchCmmdty.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> pairs = new ArrayList<>();
        // The store code is read from AuthorityManager when the body is built.
        pairs.add(new BasicNameValuePair("storeCode", AuthorityManager.getStoreCode()));
        pairs.add(new BasicNameValuePair("activityId", activityId));
        pairs.add(new BasicNameValuePair("categoryId", categoryId));
        pairs.add(new BasicNameValuePair("pageNum", String.valueOf(pageNum)));
        // The page size is fixed at 18, not the 12 used by PageSearchCmmdtyTask, so a screen
        // showing both paths receives pages of different length.
        pairs.add(new BasicNameValuePair("pageSize", "18"));
        return pairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        super.onNetResponse(response);
        // The raw reply is logged at info level before it is parsed.
        Log.i("ccc", response.toString());
        SuningNetResult result;
        try {
            PageSearchCmmdtyBean pageSearchCmmdtyBean = GsonHelper.toType(response, PageSearchCmmdtyBean.class);
            // A null mapping result and any exception thrown while mapping both give a failure
            // with no payload.
            if (pageSearchCmmdtyBean != null) {
                result = new BasicNetResult(true, pageSearchCmmdtyBean);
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
        // A network error uses the two-argument form with an empty string, so it differs in shape
        // from a parse failure.
        return new BasicNetResult(false, "");
    }
}
