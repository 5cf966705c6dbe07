/*
 * Requests the commodity categories from a fixed endpoint and turns the JSON reply into a result
 * object. getUrl and getRequestBody describe a request with one scene-code parameter.
 * onNetResponse parses the reply with Gson into ArbitrageCategoryBean and marks success only when
 * the bean's code equals the expected literal.
 */
package com.mivaro.mobile.supperguide.arbitrage.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.arbitrage.bean.ArbitrageCategoryBean;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 套餐分类
 */

public class GetArbitrageCategoryTask  extends SGSuningJsonTask {

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer(SuningUrl.FOUR_PAGE_BASE_URL);
        // The path has no leading slash, so the base URL constant must end with one for the two to
        // join correctly.
        sb.append("pos-dh/packagebuy/queryCommonCmmdtyCategory.tk");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The scene code is a fixed literal, so no caller input reaches this request.
        params.add(new BasicNameValuePair("sceneCode", "202201"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);
        BasicNetResult result;

        try {
            Gson gson = new GsonBuilder().create();
            ArbitrageCategoryBean arbitrageCategoryBean = gson.fromJson(jsonObject.toString(), ArbitrageCategoryBean.class);

            // 不要401 业务结果判断逻辑请接着此下面添加 【请使用单花括号，避免合并错误】
            {
                // With the literal first, a reply whose code field is missing gives a failed
                // result instead of a NullPointerException. The bean is attached only on success.
                if (arbitrageCategoryBean != null && "000000".equals(arbitrageCategoryBean.getCode())) {
                    result = new BasicNetResult(true, arbitrageCategoryBean);
                } else {
                    result = new BasicNetResult(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any parse error ends in the same plain failure as a wrong code, so callers cannot
            // tell the two apart. Any new branch added above must also assign result.
            result = new BasicNetResult(false);
        }

        return result;
    }
}
