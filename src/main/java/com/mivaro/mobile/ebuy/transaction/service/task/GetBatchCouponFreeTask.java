/*
 * Claims coupons for several activities at once through a GET request. The constructor copies
 * everything from GetEbuyCouponParams, including verification values stored in fields inherited
 * from CouponServiceTask. getRequestBody combines those with device, location and risk data, and
 * serializes activityInfos through getInfo and getActivityList into one JSON parameter.
 * onNetResponse wraps the reply in CouponBatchFreeModel, reports success only when isSuccess is
 * "1", and always returns a successful result holding the model.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.ActivityInfo;
import com.mivaro.mobile.ebuy.transaction.service.model.CouponBatchFreeModel;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.util.ApkUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券-一键领取
 */
public class GetBatchCouponFreeTask extends CouponServiceTask {

    private final String actId;
    private final String actKey;
    private final String bonusTrigerId;
    private final String sourceId;
    private String callerId;
    private String callerCode;
    /**
     * Supplies the entries for the activityList parameter; it is read when getRequestBody runs, so
     * a value set later through setActivityInfos is what gets sent.
     */
    private ArrayList<ActivityInfo> activityInfos;

    public GetBatchCouponFreeTask(GetEbuyCouponParams couponParams) {
        super(R.string.ts_sdk_batch_receive_task);

        actId = couponParams.getActId();
        actKey = couponParams.getActKey();
        bonusTrigerId = couponParams.getBonusTrigerId();
        sourceId = couponParams.getSourceId();
        // These four fields are not declared in this class, so they belong to the superclass and
        // are shared with its setters.
        sliderToken = couponParams.getSliderToken();
        smsCode = couponParams.getSmsCode();
        vcsCode = couponParams.getVcsCode();
        uuid = couponParams.getUuid();
        callerId = couponParams.getCallerId();
        callerCode = couponParams.getCallerCode();
        activityInfos = couponParams.getActivityInfos();
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.QUAN_SUNING_COM + "batchReceiveCoupon.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("channel", "2"));
        String cityPdCode = getLocationService().getCityPDCode();
        // TextUtils.isEmpty covers both null and "", so either one falls back to the fixed code
        // "025".
        params.add(new BasicNameValuePair("cityId", TextUtils.isEmpty(cityPdCode) ? "025" : cityPdCode));
        String versionCode = ApkUtil.getVersionName(Module.getApplication());
        params.add(new BasicNameValuePair("versionNo", versionCode));
        params.add(new BasicNameValuePair("deviceToken", OdinManager.getOdin(Module.getApplication())));

        String detect = MMUtils.getMMParam(Module.getApplication(),Collector.SCENE.VOUCHER);
        params.add(new BasicNameValuePair("detect", detect));
        // The fingerprint token is read without calling updateToken here.
        params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        params.add(new BasicNameValuePair("isMobileWap", ""));//是否为WAP渠道  0：非WAP 1：WAP
        params.add(new BasicNameValuePair("openId", ""));
        // This catches anything thrown while building the activity list; for example, a null
        // activityInfos makes size() throw NullPointerException, which getInfo does not catch, so
        // the request goes out without an activityList parameter.
        try {
            String Info = getInfo();
            params.add(new BasicNameValuePair("activityList", Info));
        } catch (Exception e) {
            SuningLog.e(e.toString());
        }
        // Each optional value is sent only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(sourceId)) {
            params.add(new BasicNameValuePair("sourceId", sourceId));//领券入口编码
        }
        if (!TextUtils.isEmpty(sliderToken)) {
            params.add(new BasicNameValuePair("validateCode", sliderToken));//验证码
        }
        params.add(new BasicNameValuePair("mobileVisitWapFlag", "0"));//是否为WAP渠道  0：非WAP 1：WAP
        if (!TextUtils.isEmpty(smsCode)) {
            params.add(new BasicNameValuePair("validateCode", smsCode));
        }
        if (!TextUtils.isEmpty(vcsCode)) {
            params.add(new BasicNameValuePair("validateCode", vcsCode));
            // uuid is sent only alongside a non-empty vcsCode.
            if (!TextUtils.isEmpty(uuid)) {
                params.add(new BasicNameValuePair("uuid", uuid));
            }
        }
        if (!TextUtils.isEmpty(callerId)) {
            params.add(new BasicNameValuePair("callerId", callerId));//渠道商标识
        }
        if (!TextUtils.isEmpty(callerCode)) {
            params.add(new BasicNameValuePair("callerCode", callerCode));//渠道商活动序列号
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        CouponBatchFreeModel results = new CouponBatchFreeModel(jsonObject);
        // The literal-first comparison is null-safe, so a missing isSuccess counts as failure.
        if ("1".equals(results.getIsSuccess())) {
            results.setIsSuccess(results.getIsSuccess());
            results.setMsg(results.getErrorDesc());
            onResponsSuccess();
        } else {
            results.setErrorCode(results.getErrorCode());
            results.setErrorDesc(results.getErrorDesc());
            onResponsFail(results.getErrorCode(), results.getErrorDesc());
        }
        // The result is marked successful on both branches, so callers must check isSuccess in the
        // model.
        return new BasicNetResult(true, results);
    }

    public ArrayList<ActivityInfo> getActivityInfos() {
        return activityInfos;
    }

    public void setActivityInfos(ArrayList<ActivityInfo> activityInfos) {
        this.activityInfos = activityInfos;
    }

    /**
     * Wraps the array under the key activityList, so a single activity with actId "a1" and actKey
     * "k1" produces {"activityList":[{"actId":"a1","actKey":"k1","bonusTrigerId":"3"}]}.
     */
    private String getInfo() {
        JSONObject infoData = new JSONObject();
        try {
            infoData.put("activityList", getActivityList());
        } catch (JSONException e) {
            SuningLog.e(e.getMessage());
        }
        return infoData.toString();
    }

    /**
     * Each entry copies actId and actKey, and its bonusTrigerId is always "3" whatever the
     * instance field holds; a JSONException ends the loop, so the array keeps only the entries
     * built before it.
     */
    private JSONArray getActivityList() {
        JSONArray productArray = new JSONArray();

        for (int i = 0; i < activityInfos.size(); i++) {
            try {
                ActivityInfo activityInfo = activityInfos.get(i);
                JSONObject productInfo = new JSONObject();
                productInfo.put("actId", activityInfo.getActId());
                productInfo.put("actKey", activityInfo.getActKey());
                productInfo.put("bonusTrigerId", "3");
                productArray.put(productInfo);
            } catch (JSONException e) {
                SuningLog.e(e.getMessage());
                break;
            }
        }

        return productArray;
    }

    public String getCallerId() {
        return callerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }



}
