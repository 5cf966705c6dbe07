/*
 * Request task that fetches hot words for the current store and parses the reply into a
 * SearchWordBean, the same bean used for associated words. The request carries only the store
 * code, read from shared preferences when the body is built. A result counts as successful only
 * when the reply's code is 000000. In that case the bean is the result data; any other outcome
 * gives a failed result without data.
 */
package com.mivaro.mobile.supperguide.search.task;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.search.bean.SearchWordBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetEBuyHotWord extends SGSuningJsonTask {
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The path is appended to SEARCH_BASE_URL with no slash added here.
        return new StringBuilder(SuningUrl.SEARCH_BASE_URL).append("pos/words/tv/getCpsHotWords.tk").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // A missing store_code preference falls back to the empty default rather than leaving out
        // the parameter.
        params.add(new BasicNameValuePair("storeCode", SuningSP.getInstance().getPreferencesVal("store_code", "")));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // The base class sees the raw reply first.
        super.onNetResponse(json);
        BasicNetResult result;
        try {
            // Exceptions thrown while mapping the JSON are caught below and become a failed
            // result.
            SearchWordBean classifyBean = GsonHelper.toType(json, SearchWordBean.class);
            // The constant-first equals treats a null code as failure rather than throwing.
            if (classifyBean != null && "000000".equals(classifyBean.getCode())) {
                // SearchPresenter checks for this bean type before showing the words as hot words.
                result = new BasicNetResult(true, classifyBean);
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
        // Transport errors produce the same data-less failure as a rejected reply.
        return new BasicNetResult(false);
    }
}
