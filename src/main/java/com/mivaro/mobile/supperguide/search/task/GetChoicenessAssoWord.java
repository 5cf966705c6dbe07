/*
 * Request task that fetches associated words for a piece of typed search text and turns the JSON
 * reply into a result carrying a SearchWordBean. getUrl, getRequestBody and getMethod describe the
 * request. onNetResponse turns a reply into a result, and onNetErrorResponse covers a network
 * error.
 */
package com.mivaro.mobile.supperguide.search.task;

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

public class GetChoicenessAssoWord extends SGSuningJsonTask {

    /**
     * Set once in the constructor, so each new search text needs a new task.
     */
    private String searchContent;

    public GetChoicenessAssoWord(String searchContent) {
        this.searchContent = searchContent;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // No separator is inserted, so the path joins SEARCH_BASE_URL exactly as written.
        return new StringBuilder(SuningUrl.SEARCH_BASE_URL).append("pos/words/tv/v2/getB2bAssociatedWords.tk").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The text is the only parameter sent.
        params.add(new BasicNameValuePair("searchContent", searchContent));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        // The base class handles the raw JSON before it is parsed here.
        super.onNetResponse(json);
        BasicNetResult result;
        try {
            // Any exception from parsing is caught below and becomes a failed result instead of
            // propagating.
            SearchWordBean classifyBean = GsonHelper.toType(json, SearchWordBean.class);
            // Only the exact code string 000000 counts as success; a null bean, a null code or any
            // other code gives a failed result with no data.
            if (classifyBean != null && "000000".equals(classifyBean.getCode())) {
                // The whole bean is stored as the result data, which matches the SearchWordBean
                // type check that SearchPresenter makes.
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
        // A network error carries no data and is reported the same way as a reply that failed to
        // parse.
        return new BasicNetResult(false);
    }
}
