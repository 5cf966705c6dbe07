/*
 * Requests purchase guidance for one element description and parses the reply into a GuideBean.
 * The description is fixed in the constructor and sent as the only body parameter. The base task
 * builds the call from getMethod, getUrl and getRequestBody, then routes the JSON reply or network
 * error to the two handlers below, each returning a BasicNetResult.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.main.bean.GuideBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 购买指导
 */
public class GetPurchaseGuideTask extends SGSuningJsonTask {
    private static final String TAG = GetPurchaseGuideTask.class.getSimpleName();
    /**
     * Sent as the elementDesc parameter without any checking or trimming.
     */
    private String elementDesc;

    public GetPurchaseGuideTask(String elementDesc) {
        this.elementDesc = elementDesc;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FOUR_PAGE_BASE_URL + "/tvHomepage/getPurchaseGuide.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("elementDesc", elementDesc));

        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonStr) {
        // The raw reply is not logged here; parsing follows directly once the base handler has
        // run.
        super.onNetResponse(jsonStr);

        SuningNetResult suningNetResult;
        try {
            // Success needs a non-null GuideBean. A null result or any parse exception gives a
            // failure with no payload.
            GuideBean categoryBean = GsonHelper.toType(jsonStr, GuideBean.class);
            if (categoryBean != null) {
                suningNetResult = new BasicNetResult(true, categoryBean);
            } else {
                suningNetResult = new BasicNetResult(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            suningNetResult = new BasicNetResult(false);
        }
        return suningNetResult;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        super.onNetErrorResponse(error);
        // Network errors give a failure carrying an empty-string payload.
        return new BasicNetResult(false, "");
    }
}
