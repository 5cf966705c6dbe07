/*
 * Sends caller-built content to a price-calculation endpoint and wraps the calculated amounts in a
 * result. The constructor holds the content string, and getRequestBody sends it as the only
 * parameter. onNetResponse logs the raw reply, parses it with Gson into ArbitrageAmountBean, and
 * succeeds only when the bean's code matches the expected literal.
 */
package com.mivaro.mobile.supperguide.arbitrage.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageAmountBean;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 套餐 套餐计算
 */

public class GetCalArbitrageGoodsPriceTask  extends SGSuningJsonTask {

    /**
     * Sent unchanged as one parameter. The caller must build it in the form the endpoint expects.
     */
    private String content;

    public GetCalArbitrageGoodsPriceTask(String content) {
        this.content = content;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer(SuningUrl.FOUR_PAGE_BASE_URL);
        // As with the other fixed endpoints, the path has no leading slash and relies on the base
        // constant ending with one.
        sb.append("pos-dh/packagebuy/calcPackageBuyPrice.tk");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("content", content));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);
        BasicNetResult result;

        try {
            Gson gson = new GsonBuilder().create();
            // Logging happens before parsing, so the raw reply is recorded even when Gson throws
            // and the task reports failure.
            SuningLog.e("三级页------------------------------------------"+jsonObject.toString());
            ArbitrageAmountBean arbitrageAmountBean = gson.fromJson(jsonObject.toString(), ArbitrageAmountBean.class);
            // 不要401 业务结果判断逻辑请接着此下面添加 【请使用单花括号，避免合并错误】
            {
                // The bean is attached only when the code matches. Every other outcome returns a
                // result without data, so callers must check success before reading it.
                if (arbitrageAmountBean != null && "000000".equals(arbitrageAmountBean.getCode())) {
                    result = new BasicNetResult(true, arbitrageAmountBean);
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
