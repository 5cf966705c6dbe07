/*
 * Fetches one page of commodities for a given category at the current store. The constructor
 * stores the category and page number. getRequestBody combines them with the store code read from
 * preferences and a fixed page size. onNetResponse parses the JSON reply into ArbitrageBean and
 * succeeds only when its code matches the expected literal.
 */
package com.mivaro.mobile.supperguide.arbitrage.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageBean;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 套餐 商品列表
 */

public class GetArbitrageGoodsListTask  extends SGSuningJsonTask  {

    /**
     * Both values are sent exactly as given, with no validation. They have no setters, so moving
     * from page "1" to page "2" needs a new task.
     */
    private String categoryId;
    private String pageNum;

    public GetArbitrageGoodsListTask(String categoryId, String pageNum) {
        this.categoryId = categoryId;
        this.pageNum = pageNum;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer(SuningUrl.FOUR_PAGE_BASE_URL);
        sb.append("pos-dh/packagebuy/queryPackageBuyCmmdtyList.tk");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The store code is read each time the body is built, not in the constructor, so it
        // reflects the preference value at send time. When the key is absent, the default is sent.
        params.add(new BasicNameValuePair("storeCode", SuningSP.getInstance().getPreferencesVal("store_code","")));
        params.add(new BasicNameValuePair("categoryId", categoryId));
        params.add(new BasicNameValuePair("pageNum", pageNum));
        // The page size is fixed, so callers choose only which page is fetched, not how many items
        // it holds.
        params.add(new BasicNameValuePair("pageSize", "20"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);
        BasicNetResult result;

        try {
            Gson gson = new GsonBuilder().create();
            ArbitrageBean arbitrageBean = gson.fromJson(jsonObject.toString(), ArbitrageBean.class);

            // 不要401 业务结果判断逻辑请接着此下面添加 【请使用单花括号，避免合并错误】
            {
                // A null bean, or any other code including a missing one, gives a failed result
                // with no data.
                if (arbitrageBean != null && "000000".equals(arbitrageBean.getCode())) {
                    result = new BasicNetResult(true, arbitrageBean);
                } else {
                    result = new BasicNetResult(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = new BasicNetResult(false);
        }

        return result;
    }
}
