/*
 * Requests the getCloudShelfInfo endpoint for one CMS code at the current store and maps the JSON
 * reply into a PromotionRespBean. The constructor fixes the CMS code, getUrl and getRequestBody
 * describe the call, and the two callbacks turn either a reply or a network error into a
 * BasicNetResult whose first argument marks success.
 */
package com.mivaro.mobile.supperguide.promotion.task;

import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.promotion.bean.PromotionRespBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description :云货架请求
 */
public class GetCloudShelfInfoTask extends SGSuningJsonTask {
    /**
     * Set once in the constructor and sent unchanged as the cmsCode parameter; there is no setter,
     * so a different code needs a new task.
     */
    private String cmsCode;

    public GetCloudShelfInfoTask(String cmsCode) {
        this.cmsCode = cmsCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // The path has no leading slash and is appended directly, so FOUR_PAGE_BASE_URL must end
        // with a slash for the URL to be well formed.
        return new StringBuilder(SuningUrl.FOUR_PAGE_BASE_URL).append("pos-dh/cs4Page/getCloudShelfInfo.tk").toString();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePair = new ArrayList<>();
        // The store code is read from preferences under the key store_code each time the body is
        // built; if nothing is stored, the empty-string default is sent.
        nameValuePair.add(new BasicNameValuePair("storeCode", SuningSP.getInstance().getPreferencesVal("store_code", "")));
        nameValuePair.add(new BasicNameValuePair("cmsCode", cmsCode));
        return nameValuePair;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        // The base class handling runs before the reply is mapped into PromotionRespBean.
        super.onNetResponse(response);
        SuningNetResult result;
        try {
            PromotionRespBean promotionRespBean = GsonHelper.toType(response, PromotionRespBean.class);
            if (promotionRespBean != null) {
                result = new BasicNetResult(true, promotionRespBean);
            } else {
                // A null mapping result gives a failure with no payload, the same as an exception
                // thrown while mapping.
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
        // A network error gives a failure with no payload, the same shape as a parse failure in
        // this task.
        super.onNetErrorResponse(error);
        return new BasicNetResult(false);
    }
}
