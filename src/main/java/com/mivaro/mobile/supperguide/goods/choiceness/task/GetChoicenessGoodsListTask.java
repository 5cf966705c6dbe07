/*
 * Requests one page of goods for the choiceness list and parses the reply into a
 * ChoicenessGoodsBean. The params passed in are kept by reference and read only inside
 * getRequestBody, so the values sent are those the params hold when that method runs.
 * getRequestBody maps the params onto the query fields, with the sale channel and page size fixed.
 * onNetResponse marks the result successful only when the reply code is "000000", and network
 * errors always give a failed result.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.task;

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
import com.mivaro.mobile.supperguide.goods.choiceness.bean.ChoicenessGoodsBean;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.ChoicenessParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description :选品--商品列表数据
 */
public class GetChoicenessGoodsListTask extends SGSuningJsonTask {
    /**
     * Must be non-null by the time getRequestBody runs, since every field there is read from it
     * without a check.
     */
    private ChoicenessParams params;
    public GetChoicenessGoodsListTask(ChoicenessParams params){
        this.params = params;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder(SuningUrl.SEARCH_BASE_URL);
        builder.append("pos/search/tv/V2/getB2bGoodsList.tk");
        return builder.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // This local list shadows the params field, which is why the field is reached through
        // this.params below.
        List<NameValuePair> params = new ArrayList<>();
        String storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        params.add(new BasicNameValuePair("storeCode", storeCode));
        params.add(new BasicNameValuePair("searchText", this.params.getSearchText()));
        params.add(new BasicNameValuePair("brandCodeList", this.params.getBrandList()));
        // The sale channel is always "2" and the page size always 18, so pageNum selects which
        // block of 18 goods comes back. For example, if pages start at 1, page 3 covers the 37th
        // to 54th goods.
        params.add(new BasicNameValuePair("saleChannel", "2"));
        params.add(new BasicNameValuePair("lowPrice", this.params.getLowPrice()));
        params.add(new BasicNameValuePair("highPrice", this.params.getHighPrice()));
        params.add(new BasicNameValuePair("sortType", this.params.getSort()));
        params.add(new BasicNameValuePair("pageNum", this.params.getPageNum()));
        params.add(new BasicNameValuePair("pageSize", "18"));
        params.add(new BasicNameValuePair("configType", this.params.getConfigType()));
        params.add(new BasicNameValuePair("configValue", this.params.getConfigValue()));
        // attrList and labelList are both filled from the same getFieldList value.
        params.add(new BasicNameValuePair("attrList", this.params.getFieldList()));
        params.add(new BasicNameValuePair("labelList", this.params.getFieldList()));
        params.add(new BasicNameValuePair("reWrite", String.valueOf(this.params.getReWrite())));
        // Logs the full URL and parameter list at debug level each time the body is built.
        SuningLog.d("==getRequestBody getUrl：" + getUrl() + " params:" + params);
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        super.onNetResponse(json);
        try {
            Gson gson = new GsonBuilder().create();
            ChoicenessGoodsBean goodsListBean = gson.fromJson(json.toString(), ChoicenessGoodsBean.class);
            // A parsed reply with any code other than "000000" becomes a failed result, as does a
            // parse exception caught below.
            if(goodsListBean != null && "000000".equals(goodsListBean.getCode())){
                return new BasicNetResult(true, goodsListBean);
            }else{
                return new BasicNetResult(false);
            }
        } catch(Exception e){
            e.printStackTrace();
            return new BasicNetResult(false);
        }

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors are passed to the base class first and then always turned into a failed
        // result with no data.
        super.onNetErrorResponse(error);
        return new BasicNetResult(false);
    }
}
