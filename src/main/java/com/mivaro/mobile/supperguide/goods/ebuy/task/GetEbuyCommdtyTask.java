/*
 * Network task for the goods search. It names the endpoint, builds form parameters from a
 * SearchRequestParam, and turns the JSON reply into an EbuyGoodsFilterBean wrapped in a
 * SuningNetResult. The result is successful only when parsing works and the bean reports success.
 * Any other outcome, including a network error, gives an unsuccessful result with no data.
 * setParam must be called before the request body is built, because request is dereferenced there.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.EbuyGoodsFilterBean;
import com.mivaro.mobile.supperguide.goods.ebuy.bean.request.SearchRequestParam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetEbuyCommdtyTask extends SGSuningJsonTask {

    private SearchRequestParam request;

    @Override
    public String getUrl() {
        // Appends the search path to the configured search base URL.
        StringBuffer sb = new StringBuffer(SuningUrl.SEARCH_BASE_URL);
        sb.append("pos/search/tv/V2/getCpsGoodsList.tk");
        return sb.toString();
    }

    public void setParam(SearchRequestParam params) {
        this.request = params;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();

        // Search text wins over category code. With searchText "tv" and pcCategoryCode "123", only
        // searchText is sent. With neither set, no filter parameter is sent.
        if (GeneralUtils.isNotNullOrZeroLenght(request.getSearchText())) {
            params.add(new BasicNameValuePair("searchText", request.getSearchText()));
        } else if (GeneralUtils.isNotNullOrZeroLenght(request.getPcCategoryCode())) {
            params.add(new BasicNameValuePair("pcCategoryCode", request.getPcCategoryCode()));
        }
        // sortType, storeCode and pageNum are always added, even when null or empty. condition is
        // sent only when it is non-empty.
        params.add(new BasicNameValuePair("sortType", request.getSortType()));
        if (!TextUtils.isEmpty(request.getCondition())) {
            params.add(new BasicNameValuePair("condition", request.getCondition()));
        }
        params.add(new BasicNameValuePair("storeCode", request.getStoreCode()));
        params.add(new BasicNameValuePair("pageNum", request.getPageNum()));
        // Page size is fixed at 18 items per request, whatever the param holds.
        params.add(new BasicNameValuePair("pageSize", "18"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        super.onNetResponse(json);
        SuningNetResult netResult = null;
        try {
            Gson gson = new GsonBuilder().create();
            SuningLog.e("三级页------------------------------------------" + json.toString());
            // A malformed reply throws here, and the catch below turns it into a failed result. A
            // parsed bean whose isSuccess is false also fails, and its data is not passed on.
            EbuyGoodsFilterBean mEbuyCommdtyModel = gson.fromJson(json.toString(), EbuyGoodsFilterBean.class);
            if (mEbuyCommdtyModel != null && mEbuyCommdtyModel.isSuccess()) {
                netResult = new BasicNetResult(true, mEbuyCommdtyModel);
            } else {
                netResult = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            netResult = new BasicNetResult(false);
        }
        return netResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors become a plain failed result, which the presenter handles through its
        // loadError path.
        super.onNetErrorResponse(error);
        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        return 0;
    }
}
