/*
 * Fetches one page of goods for a pool and a second-level category at the current store, and maps
 * the JSON reply into a PageSearchCmmdtyBean. The constructor fixes every query value, and
 * getRequestBody turns them into string pairs. The two callbacks turn either a reply or a network
 * error into a BasicNetResult whose first argument marks success.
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

/**
 * Description :根据二级分类获取商品
 */
public class PageSearchCmmdtyTask extends SGSuningJsonTask {

    private static final String TAG = PageSearchCmmdtyTask.class.getSimpleName();
    private String cmmdtyPoolId;
    private String categoryId;
    /**
     * This int is sent as decimal text, so 1 becomes "1".
     */
    private int showStoreInfo;
    /**
     * The page index is fixed at construction with no setter, so loading the next page means
     * building a new task with a new pageNum.
     */
    private int pageNum;

    public PageSearchCmmdtyTask(String cmmdtyPoolId, String categoryId, int showStoreInfo, int pageNum) {
        this.cmmdtyPoolId = cmmdtyPoolId;
        this.categoryId = categoryId;
        this.showStoreInfo = showStoreInfo;
        this.pageNum = pageNum;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The path starts with a slash, so it is joined to SEARCH_TV_BASE_URL as is.
        return SuningUrl.SEARCH_TV_BASE_URL + "/tv/activitySearch/pageSearchCmmdty.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePair = new ArrayList<>();
        // The store code comes from AuthorityManager here, not from the store_code preference that
        // GetCloudShelfInfoTask reads.
        nameValuePair.add(new BasicNameValuePair("storeCode", AuthorityManager.getStoreCode()));
        nameValuePair.add(new BasicNameValuePair("cmmdtyPoolId", cmmdtyPoolId));
        nameValuePair.add(new BasicNameValuePair("categoryId", categoryId));
        nameValuePair.add(new BasicNameValuePair("showStoreInfo", String.valueOf(showStoreInfo)));
        nameValuePair.add(new BasicNameValuePair("pageNum", String.valueOf(pageNum)));
        // The page size is fixed at 12 and cannot be set from outside, while SearchCmmdtyask asks
        // for 18 into the same bean type.
        nameValuePair.add(new BasicNameValuePair("pageSize", "12"));
        return nameValuePair;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        super.onNetResponse(response);
        // The full raw reply is logged at info level before it is parsed.
        Log.i("ccc", response.toString());
        SuningNetResult result;
        try {
            PageSearchCmmdtyBean pageSearchCmmdtyBean = GsonHelper.toType(response, PageSearchCmmdtyBean.class);
            // A null mapping result and any thrown exception both give a failure with no payload.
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
        // A network error uses the two-argument constructor with an empty string, while a parse
        // failure uses the one-argument form, so the two failures differ in shape.
        return new BasicNetResult(false, "");
    }
}
