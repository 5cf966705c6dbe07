/*
 * Asks the server to convert a store and goods pair into a promotion link. The constructor keeps
 * store id, goods id, product type, channel and target page. getRequestBody sends these along with
 * the current user's customer number and fixed values for proWay, isShare, receiveChannel, urlType
 * and proType. The request is a POST to commonConvertLink under SuningUrl.SUMFS_SUNING_COM.
 * Success depends only on the presence of a "data" object, since "code" is never checked, and its
 * promoteUrl string becomes the result. A missing object, a null body or a network error yields a
 * failed result.
 */
package com.mivaro.mobile.share.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SugsTask extends SuningJsonTask {
    private String storeId;
    private String goodsId;
    private String promoter;
    private String productType;
    private String channal;
    private String toPage;

    public SugsTask(String storeId, String goodsId,String productType, String channal,String toPage) {
        this.storeId = storeId;
        this.goodsId = goodsId;
        this.productType = productType;
        this.channal = channal;
        this.toPage = toPage;
    }

    @Override
    public int getMethod() {
        // POST
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.SUMFS_SUNING_COM + "sumis-web/conversion/commonConvertLink";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("storeId", this.storeId));
        params.add(new BasicNameValuePair("goodsId", this.goodsId));
        // Read each time the body is built rather than in the constructor, so it reflects the user
        // signed in at that moment.
        params.add(new BasicNameValuePair("promoter", BaseModule.getUserService().getCustNum()));
        params.add(new BasicNameValuePair("proWay", "2"));
        params.add(new BasicNameValuePair("isShare", "2"));
        params.add(new BasicNameValuePair("productType", this.productType));
        params.add(new BasicNameValuePair("channal", this.channal));
        params.add(new BasicNameValuePair("toPage", this.toPage));
        params.add(new BasicNameValuePair("receiveChannel", "4"));
        params.add(new BasicNameValuePair("urlType", "2"));
        params.add(new BasicNameValuePair("proType", "5"));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (json != null) {
            // optJSONObject returns null when "data" is missing or is not an object, such as a
            // plain string, and that case fails.
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                // A missing promoteUrl still gives success, with "" as the result.
                return new BasicNetResult(true, data.optString("promoteUrl"));
            }
        }
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false);
    }
}
