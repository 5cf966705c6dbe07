/*
 * Request task that fetches the default search word and the hot-word list for the current store
 * and parses the reply into a ChoiceHotWordBean. The store code is read from shared preferences
 * each time the request body is built, not when the task is created. A successful result holds the
 * whole bean. A bad code, a parse error or a network error each give a failed result with no data.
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
import com.mivaro.mobile.supperguide.search.bean.ChoiceHotWordBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetChoicenessHotWord extends SGSuningJsonTask {

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Unlike the other word paths here, this one starts with a slash; the URL is
        // SEARCH_BASE_URL followed by this text as written.
        return new StringBuilder(SuningUrl.SEARCH_BASE_URL).append("/pos/words/tv/getDefaultAndHotWords.tk").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // When no store_code preference is stored, the parameter is sent with the empty default
        // value.
        params.add(new BasicNameValuePair("storeCode", SuningSP.getInstance().getPreferencesVal("store_code", "")));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        super.onNetResponse(json);
        BasicNetResult result;
        try {
            // Exceptions from parsing fall into the catch below rather than escaping to the
            // caller.
            ChoiceHotWordBean classifyBean = GsonHelper.toType(json, ChoiceHotWordBean.class);
            // Success requires a parsed bean whose code is exactly 000000; the literal-first
            // equals keeps a null code from throwing.
            if (classifyBean != null && "000000".equals(classifyBean.getCode())) {
                // The bean itself becomes the result data; SearchPresenter reads its nested data
                // for both the word list and the default word.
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
        // Network failures return a plain failed result, like a reply with a bad code.
        return new BasicNetResult(false);
    }
}
