/*
 * Fetches the store list for one merchant code. The overrides supply the request method code, a
 * URL under the four-page base and a single merchantCode parameter. The JSON reply becomes a
 * StoreListBean inside a BasicNetResult, or a failed result when parsing yields nothing or throws.
 */
package com.mivaro.mobile.supperguide.login.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.login.bean.StoreListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryStoreListTask extends SGSuningJsonTask {
    /**
     * Set once in the constructor and sent as is; a null value goes straight into the parameter
     * pair.
     */
    private String merchantCode;

    public QueryStoreListTask(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        String url = SuningUrl.FOUR_PAGE_BASE_URL + "index/tv/getStoreListByMerchantCode.tk";
        return url;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("merchantCode", merchantCode));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        super.onNetResponse(jsonObject);
        BasicNetResult result;
        try {
            // A null bean and a thrown parsing exception both end as a failed result with no
            // payload, so callers see one failure shape for any bad reply.
            StoreListBean resp = GsonHelper.toType(jsonObject, StoreListBean.class);
            if (resp != null) {
                result = new BasicNetResult(true, resp);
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
        // A network error gives a failed result carrying an empty string, unlike the payload-free
        // failure used for bad replies.
        BasicNetResult result = new BasicNetResult(false, "");
        return result;
    }
}
