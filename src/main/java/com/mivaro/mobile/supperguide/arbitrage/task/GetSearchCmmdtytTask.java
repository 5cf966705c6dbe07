/*
 * Builds the paged product search request for one category and turns the JSON reply into a result
 * object. The request sends the store code saved in preferences, the category id and page number
 * given to the constructor, and a fixed page size. The reply is parsed with Gson into an
 * ArbitrageNewBean and is marked successful only when its code matches the expected value.
 */
package com.mivaro.mobile.supperguide.arbitrage.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageNewBean;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 品类任选搜索商品
 */
public class GetSearchCmmdtytTask extends SGSuningJsonTask {

    /**
     * 品类Id
     */
    private String categoryId;
    /**
     * 第pageNum页
     */
    private String pageNum;

    /**
     * Both values are sent as given, so a null category or page goes into the request as-is.
     */
    public GetSearchCmmdtytTask(String categoryId, String pageNum) {
        this.categoryId = categoryId;
        this.pageNum = pageNum;
    }


    @Override
    public String getUrl() {
        // The search path is appended to the shared TV base URL, so changing that base moves this
        // endpoint too.
        StringBuffer stringBuffer = new StringBuffer(SuningUrl.SEARCH_TV_BASE_URL);
        stringBuffer.append("srcsf/tv/pkgBuy/searchCmmdty.tk");
        return stringBuffer.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // An empty string is sent when no store code has been saved yet.
        params.add(new BasicNameValuePair("storeCode", SuningSP.getInstance().getPreferencesVal("store_code", "")));
        params.add(new BasicNameValuePair("categoryId", categoryId));
        params.add(new BasicNameValuePair("pageNum", pageNum));
        // Every page asks for 18 items, so callers paging through results should step pageNum by
        // one per 18 items.
        params.add(new BasicNameValuePair("pageSize", "18"));
        return params;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject data) {
        // The parent handler runs first, before this task does its own parsing.
        super.onNetResponse(data);
        try {
            Gson gson = new GsonBuilder().create();
            ArbitrageNewBean arbitrageNewBean = gson.fromJson(data.toString(), ArbitrageNewBean.class);
            // A parse that yields null, or a bean whose code is anything other than "000000",
            // drops through to the failed result below.
            if (arbitrageNewBean != null && "000000".equals(arbitrageNewBean.getCode()) ) {
                return new BasicNetResult(true, arbitrageNewBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new BasicNetResult(false);
    }

    @Override
    public int getMethod() {
        // GET
        return 0;
    }
}
