/*
 * Fetches one page of in-store stock goods for a search text from the search service, and turns
 * the JSON reply into a success or failure result. setParam must be called before getRequestBody,
 * because the body reads the stored request; the store code is read from preferences each time the
 * body is built. onNetResponse parses the reply into a StoreSpotBean, and both network errors and
 * parse errors give a failed result with no payload.
 */
package com.mivaro.mobile.supperguide.goods.storespot.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.request.SearchRequestParam;
import com.mivaro.mobile.supperguide.goods.storespot.bean.StoreSpotBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetStoreSpotTask extends SGSuningJsonTask {

    private SearchRequestParam request;

    @Override
    public String getUrl() {
        StringBuffer url = new StringBuffer(SuningUrl.SEARCH_BASE_URL);
        url.append("pos/search/tv/getStockGoodsList.tk");
        return url.toString();
    }

    @Override
    public int getMethod() {
        return 0;
    }


    /**
     * Stores the search text and page number that getRequestBody later sends.
     */
    public void setParam(SearchRequestParam request) {
        this.request = request;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("searchText", request.getSearchText()));
        // An unset store code is sent as an empty string rather than being left out.
        params.add(new BasicNameValuePair("storeCode", SuningSP.getInstance().getPreferencesVal("store_code", "")));
        params.add(new BasicNameValuePair("pageNum", request.getPageNum()));
        // The page size is always 18, whatever the request holds.
        params.add(new BasicNameValuePair("pageSize", "18"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject responseJson) {
        super.onNetResponse(responseJson);
        SuningNetResult result;
        try {
            Gson gson = new GsonBuilder().create();
            //解析json数据
            SuningLog.e("三级页------------------------------------------" + responseJson.toString());
            StoreSpotBean responseBean = gson.fromJson(responseJson.toString(), StoreSpotBean.class);
            // Only code "000000" counts as success and carries the bean. A null bean or any other
            // code gives a failed result with no bean.
            if (null != responseBean && "000000".equals(responseBean.getCode())) {
                result = new BasicNetResult(true, responseBean);
            } else {
                result = new BasicNetResult(false);
            }
        } catch (Exception e) {
            // The exception is only printed, so a malformed reply reaches callers as the same
            // plain failure as a bad code.
            e.printStackTrace();
            result = new BasicNetResult(false);
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        SuningNetResult result;
        super.onNetErrorResponse(error);
        // Every network error becomes a failed result with no payload.
        result = new BasicNetResult(false);
        return result;
    }

}
