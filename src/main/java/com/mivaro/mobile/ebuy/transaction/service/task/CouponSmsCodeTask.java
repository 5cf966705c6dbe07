/*
 * Asks the coupon service for an SMS verification code with a GET request that carries no
 * parameters, and turns the JSON reply into an SMSModel. callerId is set by the caller before the
 * reply arrives and is joined to the error code, so a failure report shows which caller it came
 * from. Any non-null reply produces a successful result that carries the model. Separately,
 * errcode decides whether the base task's success hook or its failure hook runs.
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
 * 请求验证码
 */
public class CouponSmsCodeTask extends CartBaseTask {

    /**
     * 业务类型，
     */
    private String callerId;

    /**
     * Set this before the response is handled. If it is never set, string concatenation makes the
     * failure code end in "_null"; with errcode "2002" and callerId "A" the code is "2002_A".
     */
    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public CouponSmsCodeTask() {
        super(R.string.ts_coupon_sdk_get_sms_code);
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_SUNING_COM + "sms/getSmsCode.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // A fresh empty list, so this task adds no request parameters of its own.
        return new ArrayList<>();
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        if (json != null) {
            SMSModel smsModel = new SMSModel(json);
            String retCode = json.optString("errcode");
            // Only "1001" runs the success hook. A missing errcode reads as "" through optString,
            // so it takes the failure branch.
            if ("1001".equals(retCode)) {
                onResponsSuccess();
            } else {
                onResponsFail(retCode + "_" + callerId, TSCommonUtil.getString(R.string.ts_coupon_sdk_get_sms_code_fail));
            }
            // The success flag here means only that a JSON body arrived. Whether the code was sent
            // is shown by errcode, by the hook that ran and by the model.
            return new BasicNetResult(true, smsModel);
        } else {
            // A null reply still yields a model object, an empty SMSModel, inside a failed result.
            return new BasicNetResult(false, new SMSModel());
        }
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Network errors give a failed result with no model, and neither the success hook nor the
        // failure hook is called.
        return new BasicNetResult(false);
    }

}
