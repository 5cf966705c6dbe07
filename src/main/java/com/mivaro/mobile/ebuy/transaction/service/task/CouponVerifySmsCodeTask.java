/*
 * Calls the coupon service's getSmsCodeMO endpoint with a GET request that carries no parameters,
 * and parses the JSON reply into an SMSModel. callerId must be set before the reply is handled
 * because it becomes part of the failure code. Any non-null reply returns a successful result that
 * carries the model. errcode "1001" alone triggers the success hook; every other value triggers
 * the failure hook with this task's own failure message.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.SMSModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 发送验证码
 */
public class CouponVerifySmsCodeTask extends CartBaseTask {

    /**
     * 业务类型，
     */
    private String callerId;

    /**
     * If this is never set, the failure code reads, for example, "2002_null" instead of "2002_A".
     */
    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public CouponVerifySmsCodeTask() {
        super(R.string.ts_coupon_sdk_get_up_sms_code);
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_SUNING_COM + "sms/getSmsCodeMO.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No parameters are contributed; the endpoint is called with an empty list.
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (json != null) {
            SMSModel smsModel = new SMSModel(json);
            String retCode = json.optString("errcode");
            // Any other errcode, including an empty one from a missing field, goes to
            // onResponsFail.
            if ("1001".equals(retCode)) {
                onResponsSuccess();
            } else {
                onResponsFail(retCode + "_" + callerId, TSCommonUtil.getString(R.string.ts_coupon_sdk_get_up_sms_code_fail));
            }
            // Returned as a success even after onResponsFail, so the flag only tells that the body
            // was parsed.
            return new BasicNetResult(true, smsModel);
        } else {
            // A null body returns an empty SMSModel rather than none, together with a failed flag.
            return new BasicNetResult(false, new SMSModel());
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // No hook runs on a network error; the result is just marked failed.
        return new BasicNetResult(false);
    }

}
