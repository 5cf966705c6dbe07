/*
 * Asks the order service to change an order's payment method with a GET request carrying orderIds,
 * codType and a device fingerprint token. A reply counts as success only when retCode is "0".
 * Success and failure both go through the CartBaseTask reporting, and a failure result carries
 * errMsg. The constructor sets no module class name, so the base class sends statistics only if a
 * caller sets one.
 */
package com.mivaro.mobile.ebuy.transaction.service.task;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 修改订单支付方式
 */

public class ChangeCodTask extends CartBaseTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String orderId;
    private String codType;

    public ChangeCodTask(String orderId, String codType) {
        super(R.string.bps_emodule_change_code);
        this.orderId = orderId;
        this.codType = codType;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10018, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SuningUrl.ORDER_SUNING_COM +
                "mobile/v2/pay/changeCod.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10019, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        // orderId is trimmed, so surrounding spaces are dropped; it must not be null.
        nameValuePairs.add(new BasicNameValuePair("orderIds", orderId.trim()));
        nameValuePairs.add(new BasicNameValuePair("codType", codType));
        // The token is read each time the body is built, including the extra builds made during
        // failure reporting.
        nameValuePairs.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject object) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 10020,
                new Class[]{JSONObject.class}, SuningNetResult.class);
        if (result.isSupported) {
            return (SuningNetResult) result.result;
        }
        String retCode = object.optString("retCode");
        String errMsg = object.optString("errMsg");

        // A missing retCode reads as an empty string and is treated as failure.
        if("0".equals(retCode)) {
            onResponsSuccess();
            return new BasicNetResult(true);
        }
        onResponsFail(retCode, errMsg);
        return new BasicNetResult(errMsg);
    }
}
