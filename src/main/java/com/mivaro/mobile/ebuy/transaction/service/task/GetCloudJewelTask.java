/*
 * Requests one voucher by id with a GET request and sends a referer header chosen by the
 * configured environment. Verification values (slider token, SMS code, video code with uuid) are
 * set after construction through the overridden setters, and getRequestBody reads them, so they
 * must be set before the body is built. Building the body also reads and then refreshes the device
 * fingerprint token. onNetResponse wraps the reply in CloudJewelModel, calls the success or
 * failure hook, and always returns a successful result holding the model.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.model.CloudJewelModel;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 优惠券——一键领取
 */
public class GetCloudJewelTask extends CouponServiceTask {

    private final String voucherId;
    private final String couponGetSource;

    public GetCloudJewelTask(int pgId, String voucherId, String couponGetSource) {
        super(pgId);
        this.voucherId = voucherId;
        this.couponGetSource = couponGetSource;
    }

    /**
     * Stores into an inherited field that getRequestBody reads; it has no effect on a body that
     * was already built.
     */
    @Override
    public void setSliderToken(String sliderToken) {
        this.sliderToken = sliderToken;
    }

    @Override
    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public void setVcsCode(String vcsCode, String uuid) {
        this.vcsCode = vcsCode;
        this.uuid = uuid;
    }

    @Override
    public Map<String, String> getHeaders() {
        // ENVIRONMENT is compared literal-first, so null or any unlisted value falls through to
        // the production referer; "pre", "prexg" and "doc" share one host and "sit" uses another.
        Map<String, String> headerMap = new HashMap<>();
        if ("pre".equals(SuningUrl.ENVIRONMENT)) {//SIT和PRE
            headerMap.put("referer", "appquanpre.shop-test.example");
        } else if ("prexg".equals(SuningUrl.ENVIRONMENT)) {//SIT和PRE
            headerMap.put("referer", "appquanpre.shop-test.example");
        } else if ("doc".equals(SuningUrl.ENVIRONMENT)) {//生产Beta
            headerMap.put("referer", "appquanpre.shop-test.example");
        } else if ("sit".equals(SuningUrl.ENVIRONMENT)) {//SIT生产Beta环境
            headerMap.put("referer", "appquansit.shop-test.example");
        } else {//生产
            headerMap.put("referer", "appquan.shop.example");
        }
        return headerMap;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.YZDH_SUNING_COM + "yzdh-web/voucher/sendVoucher.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("voucherId", voucherId));
        // voucherId is always added, even when null, while couponGetSource is added only when
        // non-empty.
        if (!TextUtils.isEmpty(couponGetSource)) {
            params.add(new BasicNameValuePair("couponGetSource", couponGetSource));
        }
        String detect = MMUtils.getMMParam(Module.getApplication(),Collector.SCENE.VOUCHER);
        params.add(new BasicNameValuePair("detect", detect));

        // Each verification value is sent under its own parameter name and only when non-empty.
        if (!TextUtils.isEmpty(sliderToken)) {
            params.add(new BasicNameValuePair("sliderToken", sliderToken));//滑动验证码
        }
        if (!TextUtils.isEmpty(smsCode)) {
            params.add(new BasicNameValuePair("smsCode", smsCode));//获取的短信验证码
        }
        if (!TextUtils.isEmpty(vcsCode)) {
            params.add(new BasicNameValuePair("vcsCode", vcsCode));//获取的视频验证码
            if (!TextUtils.isEmpty(uuid)) {
                params.add(new BasicNameValuePair("uuid", uuid));
            }
        }
        params.add(new BasicNameValuePair("terminalType", "2"));
        // The token is captured before updateToken, so the value sent is the one held before the
        // refresh.
        String dfpToken = DeviceFpManager.getToken();
        DeviceFpManager.updateToken();
        params.add(new BasicNameValuePair("dfpToken", dfpToken));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        CloudJewelModel results = new CloudJewelModel(jsonObject);
        if (results.isSuccess()) {
            onResponsSuccess();
        } else {
            // The failure hook receives resultCode, which is then copied into the model's
            // errorCode so the caller finds it there too.
            onResponsFail(results.getResultCode(), results.getErrorDesc());
            results.setErrorCode(results.getResultCode());
            results.setErrorDesc(results.getErrorDesc());
        }
        // Successful on both branches, so callers must check isSuccess on the model to learn the
        // outcome.
        return new BasicNetResult(true, results);
    }

}
