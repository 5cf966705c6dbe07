/*
 * Network task that posts one order to the toAlipay endpoint and returns the server's sdkStr
 * value. A constructor maps the caller's pay flag into the server's codes and can store three
 * optional installment fields. getRequestBody turns these into POST form pairs, together with
 * client info, a device fingerprint token and a risk-detection value. onNetResponse accepts the
 * reply only when retCode is "0" and sdkStr is non-empty, and reports any other reply as a failure
 * carrying errMsg. Every method except getMethod first lets the patch proxy replace its result.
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
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.ConstantUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.CouponCommonUtil;
import com.mivaro.mobile.ebuy.transaction.service.util.PayAssistant;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AliPayTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three fields are set only by the five-argument constructor and stay null otherwise.
     */
    private String enablePayChannels;
    private String freeInterestFlag;
    private String orderId;
    private String payFlag;
    private String periodNum;

    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9988, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/toAlipay.do";
    }

    public int getMethod() {
        return METHOD_POST;
    }

    /**
     * Maps payFlag: "01" becomes "2", "02" becomes "3", and any other value, null included,
     * becomes "1"; the installment fields stay null, so getRequestBody leaves them out.
     */
    public AliPayTask(String orderId, String payFlag) {
        super(R.string.ts_pay_statistic_cart3_module_20006);
        this.orderId = orderId;
        if ("01".equals(payFlag)) {
            this.payFlag = "2";
        } else if ("02".equals(payFlag)) {
            this.payFlag = "3";
        } else {
            this.payFlag = "1";
        }
    }

    /**
     * Uses the same payFlag mapping as the two-argument constructor; the three extra values are
     * sent only when CouponCommonUtil.isEmpty reports them as non-empty.
     */
    public AliPayTask(String orderId, String payFlag, String enablePayChannels, String periodNum, String freeInterestFlag) {
        super(R.string.ts_pay_statistic_cart3_module_20006);
        this.orderId = orderId;
        if ("01".equals(payFlag)) {
            this.payFlag = "2";
        } else if ("02".equals(payFlag)) {
            this.payFlag = "3";
        } else {
            this.payFlag = "1";
        }
        this.enablePayChannels = enablePayChannels;
        this.periodNum = periodNum;
        this.freeInterestFlag = freeInterestFlag;
    }

    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9989, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList nameValuePairs = new ArrayList();
        // orderId is trimmed, so it must not be null; payFlag is never null here because both
        // constructors always assign it.
        nameValuePairs.add(new BasicNameValuePair("orderId", this.orderId.trim()));
        nameValuePairs.add(new BasicNameValuePair("clientInfo", PayAssistant.getClientInfo()));
        nameValuePairs.add(new BasicNameValuePair("payFlag", this.payFlag.trim()));
        nameValuePairs.add(new BasicNameValuePair("version", ConstantUtil.getPublishDate(TSSystemProperty.OFS)));
        nameValuePairs.add(new BasicNameValuePair("clientType", "android"));
        // The token is read before updateToken runs, so this request carries the value held before
        // the refresh.
        nameValuePairs.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        DeviceFpManager.updateToken();
        nameValuePairs.add(new BasicNameValuePair("detect", MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.VOUCHER)));
        if (!CouponCommonUtil.isEmpty(this.enablePayChannels)) {
            nameValuePairs.add(new BasicNameValuePair("enablePayChannels", this.enablePayChannels));
        }
        if (!CouponCommonUtil.isEmpty(this.periodNum)) {
            nameValuePairs.add(new BasicNameValuePair("periodNum", this.periodNum));
        }
        if (!CouponCommonUtil.isEmpty(this.freeInterestFlag)) {
            nameValuePairs.add(new BasicNameValuePair("freeInterestFlag", this.freeInterestFlag));
        }
        return nameValuePairs;
    }

    public SuningNetResult onNetResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 9990, new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String retCode = object.optString("retCode");
        String sdkString = object.optString("sdkStr");
        // Example: {"retCode":"0","sdkStr":""} still fails because the string is empty; optString
        // yields "" for a missing key, so a reply without retCode also fails and reports an empty
        // errMsg.
        if (!"0".equals(retCode) || TextUtils.isEmpty(sdkString)) {
            String errMsg = object.optString("errMsg");
            onResponsFail(retCode, errMsg);
            return new BasicNetResult(errMsg);
        }
        onResponsSuccess();
        // On success the result carries the raw sdkStr as its data object.
        return new BasicNetResult(true, (Object) sdkString);
    }

    public SuningNetResult onNetErrorResponse(SuningNetError netError) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 9991, new Class[]{SuningNetError.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        // When no patch applies, network errors get the base task's handling unchanged.
        return super.onNetErrorResponse(netError);
    }
}
