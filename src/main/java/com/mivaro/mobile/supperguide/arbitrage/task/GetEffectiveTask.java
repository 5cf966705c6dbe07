/*
 * Asks a fixed endpoint for the activities in effect at the current store and wraps the parsed
 * reply. getRequestBody sends only the store code read from preferences. onNetResponse parses the
 * JSON with Gson into EffectiveBean and treats the call as successful only when the bean's code
 * equals the expected literal.
 */
package com.mivaro.mobile.supperguide.arbitrage.task;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.arbitrage.bean.EffectiveBean;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取营销活动信息
 */

public class GetEffectiveTask extends SGSuningJsonTask {

    /**
     * Takes no arguments because the only request input, the store code, is read when the body is
     * built.
     */
    public GetEffectiveTask() {
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer(SuningUrl.FOUR_PAGE_BASE_URL);
        sb.append("pos-dh/packagebuy/queryEffectiveActivity.tk");
        return sb.toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The store code is read at send time, so a store change saved to preferences before the
        // request takes effect. When the key is absent, the default is used.
        params.add(new BasicNameValuePair("storeCode", SuningSP.getInstance().getPreferencesVal("store_code","")));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);
        BasicNetResult result;

        try {
            Gson gson = new GsonBuilder().create();
            EffectiveBean effectiveBean = gson.fromJson(jsonObject.toString(), EffectiveBean.class);

            // 不要401 业务结果判断逻辑请接着此下面添加 【请使用单花括号，避免合并错误】
            {
                // A missing code and a different code both fail. The bean is returned only on
                // success.
                if (effectiveBean != null && "000000".equals(effectiveBean.getCode())) {
                    result = new BasicNetResult(true, effectiveBean);
                } else {
                    result = new BasicNetResult(false);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Parsing errors give the same failure as a wrong code.
            result = new BasicNetResult(false);
        }

        return result;
    }
}
