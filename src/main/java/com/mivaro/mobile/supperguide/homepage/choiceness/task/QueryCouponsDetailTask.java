/*
 * Requests one coupon template's details for the current store and maps the JSON reply into a
 * CouponsDetailResult. The base task builds the call from getMethod, getUrl and getRequestBody. It
 * then passes the reply to onNetResponse, or a transport failure to onNetErrorResponse. Both
 * return a BasicNetResult whose first argument is the success flag, and only a true flag carries a
 * CouponsDetailResult.
 */
package com.mivaro.mobile.supperguide.homepage.choiceness.task;

import android.util.Log;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.supperguide.common.authority.AuthorityManager;
import com.mivaro.mobile.supperguide.common.config.SuningUrl;
import com.mivaro.mobile.supperguide.common.task.SGSuningJsonTask;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;
import com.mivaro.mobile.supperguide.homepage.main.bean.CouponsDetailResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询优惠券详情
 */

public class QueryCouponsDetailTask extends SGSuningJsonTask {
    private final static String TAG = QueryCouponsDetailTask.class.getSimpleName();
    /**
     * Fixed at construction and sent unchanged as the couponTemplateId parameter, so one task
     * instance always asks about the same template.
     */
    private String couponTemplateId;

    public QueryCouponsDetailTask(String couponTemplateId) {
        this.couponTemplateId = couponTemplateId;
    }

    // 0 = GET
    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.FOUR_PAGE_BASE_URL + "/pos-dh/coupon/getCouponDetail.tk";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // The store code is read when the body is built, not when the task is created, so it
        // reflects the store current at send time.
        params.add(new BasicNameValuePair("storeCode", AuthorityManager.getStoreCode()));
        params.add(new BasicNameValuePair("couponTemplateId", couponTemplateId));
        return params;
    }


    @Override
    public SuningNetResult onNetResponse(JSONObject source) {
        super.onNetResponse(source);
        Log.i("ccc", source.toString());
        SuningNetResult result = null;
        CouponsDetailResult couponsDetailResult;
        try {
            // A null parse result and an exception while parsing both yield a failed result with
            // no payload, so callers see the same outcome for either case.
            couponsDetailResult = GsonHelper.toType(source, CouponsDetailResult.class);
            if (couponsDetailResult != null) {
                result = new BasicNetResult(true, couponsDetailResult);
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
        // The base handler sees the error first; the result returned here carries an empty string
        // instead of the error itself.
        super.onNetErrorResponse(error);
        return new BasicNetResult(false, "");
    }
}
