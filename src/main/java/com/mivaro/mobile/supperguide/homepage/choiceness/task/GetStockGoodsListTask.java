/*
 * Builds a paged stock lookup for one store and parses the reply. The constructor fixes the store
 * code, search text and page number, and getRequestBody turns them into three name-value pairs.
 * onNetResponse maps the returned JSON onto a StockGoodsBean. Each path out of the two response
 * methods returns a BasicNetResult, flagged true only when a bean was parsed.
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
import com.mivaro.mobile.supperguide.homepage.main.bean.StockGoodsBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 库存查询任务
 */
public class GetStockGoodsListTask extends SGSuningJsonTask {


    private String url;
    private String storeCode;
    private String searchText;
    private int page;
    private static final String TAG = GetStockGoodsListTask.class.getSimpleName();

    /**
     * The values are stored as given, with no checks, and are read later when getRequestBody
     * builds the parameters.
     */
    public GetStockGoodsListTask(String storeCode, String searchText, int page) {
        this.storeCode = storeCode;
        this.searchText = searchText;
        this.page = page;
    }

    @Override
    public int getMethod() {
        return 0;
    }
    @Override
    public String getUrl(){
        // The path is appended to SuningUrl.HOME_DZTJ with no separator added, so the base value
        // decides whether a slash comes before "pos".
        return SuningUrl.HOME_DZTJ +"pos/search/tv/getStockGoodsList.tk";
    }

    /**
     * 库存查询接口
     */
    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("storeCode", storeCode));
        params.add(new BasicNameValuePair("searchText", searchText));
        // The int page is sent as text; for example, page 2 becomes "2".
        params.add(new BasicNameValuePair("pageNum", String.valueOf(page)));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // The superclass hook runs first on every reply, before any parsing happens here.
        super.onNetResponse(jsonObject);
        BasicNetResult result;

        try {
            StockGoodsBean stockGoodsBean = GsonHelper.toType(jsonObject, StockGoodsBean.class);
            // A null from GsonHelper.toType and a thrown exception both end as a failed result
            // with no data, so a caller cannot tell the two cases apart from the result.
            if (stockGoodsBean != null) {
                result = new BasicNetResult(true, stockGoodsBean);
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
        Log.i("errorreturn","error=="+error);
        // A network error gives a failed result carrying an empty string; the error itself is only
        // written to the log under the tag "errorreturn".
        return new BasicNetResult(false, "");
    }
}
