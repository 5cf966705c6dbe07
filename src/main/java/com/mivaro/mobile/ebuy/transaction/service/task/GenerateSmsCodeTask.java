/*
 * Requests an SMS verification code with a GET request that has no parameters. The resultCode only
 * decides which hook runs: "0" reports success, and anything else reports failure with a localized
 * message. The returned result is always marked successful and wraps a YZDHSMSModel built from the
 * whole response, so callers must read the outcome from the model.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.YZDHSMSModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.List;

import org.json.JSONObject;

/**
 * 目的: 点击领券 生成手机验证码
 */
public class GenerateSmsCodeTask extends CartBaseTask {

    public GenerateSmsCodeTask() {
        super(R.string.ts_coupon_emodule_get_cloud_sms_code);
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.YZDH_SUNING_COM + "yzdh-web/voucher/generateSmsCode.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returning null means no query parameters are appended to the URL.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String code = jsonObject.optString("resultCode");
        if ("0".equals(code)) {
            onResponsSuccess();
        } else {
            onResponsFail(code, TSCommonUtil.getString(R.string.ts_coupon_emodule_get_cloud_sms_code_fail));
        }
        // This runs on both branches, so a failed resultCode still yields a successful result
        // whose model carries the server reply.
        return new BasicNetResult(true, new YZDHSMSModel(jsonObject));
    }
}
