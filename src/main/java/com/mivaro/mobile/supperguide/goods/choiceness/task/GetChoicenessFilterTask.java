/*
 * Builds the request for the filter labels of a goods search and turns the reply into a
 * FilterBean. The constructor copies the search type, rewritten search word and config value from
 * the params. getRequestBody then sends the store code and, depending on the type, either the
 * search word or the config value. Both onNetResponse and onNetErrorResponse return a result whose
 * success flag the presenter checks.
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
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.ChoicenessParams;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.FilterBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description :选品--商品分类--页面过滤条件
 */
public class GetChoicenessFilterTask extends SGSuningJsonTask {
    private String type;
    /**
     * Defaults to empty so that null params still produce a request with empty strings.
     */
    private String searchText = "";
    private String configValue = "";
    public GetChoicenessFilterTask(ChoicenessParams mChoicenessParams){
        // With null params, type stays null, which the request body treats like any type other
        // than "0" or "2".
        if(mChoicenessParams != null){
            type= mChoicenessParams.getSearchType();
            searchText = mChoicenessParams.getRewriteWordIfRewrite();
            configValue = mChoicenessParams.getConfigValue();
        }
    }
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer buffer = new StringBuffer(SuningUrl.SEARCH_BASE_URL);
        buffer.append("/tv/label/getLabelList.tk");
        return buffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Exactly two pairs are ever added: the store code and one of the two search fields.
        List<NameValuePair> params = new ArrayList<NameValuePair>(2);
        // The store code comes from shared preferences and is sent as an empty string when none is
        // saved.
        String storeCode = SuningSP.getInstance().getPreferencesVal("store_code", "");
        params.add(new BasicNameValuePair("storeCode", storeCode));
        // Type "0" or "2" filters by the search text. Type "1", or a null type, sends configValue
        // instead.
        if("0".equals(type) || "2".equals(type)){
            params.add(new BasicNameValuePair("searchText", searchText));
        }else{
            params.add(new BasicNameValuePair("configValue", configValue));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        super.onNetResponse(json);
        try {
            Gson gson = new GsonBuilder().create();
            FilterBean filterBean = gson.fromJson(json.toString(), FilterBean.class);
            // The reply counts as success only with code "000000". A parse error, such as a null
            // json, lands in the catch and also returns a failed result.
            if(filterBean != null && "000000".equals(filterBean.getCode())){
                return new BasicNetResult(true,filterBean);
            }else{
                return new BasicNetResult(false);
            }
        } catch (Exception e){
            e.printStackTrace();
            return new BasicNetResult(false);
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        super.onNetErrorResponse(error);
        return new BasicNetResult(false);
    }

}
