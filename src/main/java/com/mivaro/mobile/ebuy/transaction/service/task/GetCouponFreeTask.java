/*
 * Builds and parses the GET request that claims a coupon for an activity. The constructors copy
 * each value out of a GetEbuyCouponParams into fields, including the inherited sliderToken,
 * smsCode, vcsCode and uuid fields. Later changes to that object therefore do not reach the
 * request. getRequestBody turns those copies, plus version, device and risk tokens, into query
 * pairs. onNetResponse wraps the reply in a CouponFreeModel and reports the outcome through the
 * parent's onResponsSuccess or onResponsFail. getUrl, getRequestBody and onNetResponse each return
 * a supported Robust PatchProxy result first.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.model.CouponFreeModel;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponParams;
import com.mivaro.mobile.manager.risk.OdinManager;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.mobile.util.ApkUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 优惠券-领券
 */
public class GetCouponFreeTask extends CouponServiceTask {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * These values are captured at construction. actId and actKey are always sent; cityId is
     * defaulted when empty, and the remaining fields are sent only when non-empty.
     */
    private final String actId;
    private final String actKey;
    private final String bonusTrigerId;
    private final String sourceId;
    private final String cityId;
    private final String callerId;
    private final String callerCode;
    /**
     * Kept alongside the copied fields; getRequestBody reads the copies, not this object.
     */
    private GetEbuyCouponParams params;

    /**
     * Passes the coupon_emodule_take_coupons string resource to the parent. The second constructor
     * differs only in letting the caller choose that resource id.
     */
    public GetCouponFreeTask(GetEbuyCouponParams params) {
        super(R.string.coupon_emodule_take_coupons);
        this.actId = params.getActId();
        this.actKey = params.getActKey();
        this.bonusTrigerId = params.getBonusTrigerId();
        this.sourceId = params.getSourceId();
        this.sliderToken = params.getSliderToken();
        this.smsCode = params.getSmsCode();
        this.vcsCode = params.getVcsCode();
        this.uuid = params.getUuid();
        this.cityId = params.getCityId();
        this.callerId = params.getCallerId();
        this.callerCode = params.getCallerCode();
        this.params = params;
    }
    public GetCouponFreeTask(GetEbuyCouponParams params, int emoduleRes) {
        super(emoduleRes);
        this.actId = params.getActId();
        this.actKey = params.getActKey();
        this.bonusTrigerId = params.getBonusTrigerId();
        this.sourceId = params.getSourceId();
        this.sliderToken = params.getSliderToken();
        this.smsCode = params.getSmsCode();
        this.vcsCode = params.getVcsCode();
        this.uuid = params.getUuid();
        this.cityId = params.getCityId();
        this.callerId = params.getCallerId();
        this.callerCode = params.getCallerCode();
        this.params = params;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {

        // When a Robust patch supports this method, its result replaces the base URL plus path
        // below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10059, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return SuningUrl.QUAN_SUNING_COM + "lqzx_rsf.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10060, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // This local list named params hides the params field inside this method. The pairs are
        // built from the copied String fields.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("channel", "2"));
        params.add(new BasicNameValuePair("actId", actId));
        params.add(new BasicNameValuePair("actKey", actKey));
        // An empty or null cityId falls back to the fixed value "025". For example, cityId ""
        // sends cityId=025.
        params.add(new BasicNameValuePair("cityId", TextUtils.isEmpty(cityId) ? "025" : cityId));
        String appVersion = ApkUtil.getVersionName(Module.getApplication());
        params.add(new BasicNameValuePair("versionNo", appVersion));
        // Version, device and risk tokens are looked up each time the body is built. The detect
        // value uses the VOUCHER scene.
        String odin = OdinManager.getOdin(Module.getApplication());
        params.add(new BasicNameValuePair("deviceToken", odin));
        String mmParam = MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER);
        params.add(new BasicNameValuePair("detect", mmParam));
        String detect = DeviceFpManager.getToken();
        params.add(new BasicNameValuePair("dfpToken", detect));
        // Optional pairs are added only when non-empty, so absent values are left out rather than
        // sent blank.
        if (!TextUtils.isEmpty(bonusTrigerId)) {
            params.add(new BasicNameValuePair("bonusTrigerId", bonusTrigerId));
        }
        if (!TextUtils.isEmpty(sourceId)) {
            params.add(new BasicNameValuePair("sourceId", sourceId));
        }
        // Each non-empty verification value adds its own validateCode pair, in the order
        // sliderToken, smsCode, vcsCode. If more than one is set, the list carries several
        // validateCode entries.
        if (!TextUtils.isEmpty(sliderToken)) {
            params.add(new BasicNameValuePair("validateCode", sliderToken));
        }

        params.add(new BasicNameValuePair("mobileVisitWapFlag", "0"));

        if (!TextUtils.isEmpty(smsCode)) {
            params.add(new BasicNameValuePair("validateCode", smsCode));
        }
        if (!TextUtils.isEmpty(vcsCode)) {
            params.add(new BasicNameValuePair("validateCode", vcsCode));
            // uuid is sent only together with a non-empty vcsCode; a uuid on its own is dropped.
            if (!TextUtils.isEmpty(uuid)) {
                params.add(new BasicNameValuePair("uuid", uuid));
            }
        }
        if (!TextUtils.isEmpty(callerId)) {
            params.add(new BasicNameValuePair("callerId", callerId));
        }
        if (!TextUtils.isEmpty(callerCode)) {
            params.add(new BasicNameValuePair("callerCode", callerCode));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10061, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (proxyResult.isSupported) {
            return (SuningNetResult) proxyResult.result;
        }
        BasicNetResult result;
        CouponFreeModel couponFreeModel = new CouponFreeModel(jsonObject);

        // Success is the exact string "0" from getResultCode. A null code, or any other code such
        // as "1", takes the failure branch.
        if ("0".equals(couponFreeModel.getResultCode())) {
            couponFreeModel.setIsSuccess(couponFreeModel.getResultCode());
            couponFreeModel.setMsg(couponFreeModel.getResultMsg());
            couponFreeModel.setMobileNum(couponFreeModel.getMobileNum());
            onResponsSuccess();
        } else {
            // On failure the result code and message are copied into the model's error fields and
            // also passed to onResponsFail.
            couponFreeModel.setErrorCode(couponFreeModel.getResultCode());
            couponFreeModel.setErrorDesc(couponFreeModel.getResultMsg());
            onResponsFail(couponFreeModel.getResultCode(), couponFreeModel.getResultMsg());
        }
        // The net result is marked successful in both branches. Callers must read the model's
        // isSuccess or error fields to tell the outcomes apart.
        result = new BasicNetResult(true, couponFreeModel);
        return result;
    }
}
