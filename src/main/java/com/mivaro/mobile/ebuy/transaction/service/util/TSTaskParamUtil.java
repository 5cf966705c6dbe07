/*
 * Builds the JSON object for a product's previous payment choice by copying the payType,
 * payPeriods and bankType fields of a ProductParam under keys of the same names.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.model.ProductParam;

import org.json.JSONException;
import org.json.JSONObject;

public class TSTaskParamUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static JSONObject getHistoryPayType(ProductParam productParam) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{productParam}, null, changeQuickRedirect, true, 10248, new Class[]{ProductParam.class}, JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // productParam must be non-null. A JSONException from put is logged, and the method still
        // returns the object filled so far.
        JSONObject historyPayType = new JSONObject();
        try {
            historyPayType.put("payType", productParam.payType);
            historyPayType.put("payPeriods", productParam.payPeriods);
            historyPayType.put("bankType", productParam.bankType);
        } catch (JSONException e) {
            SuningLog.e("", e);
        }
        return historyPayType;
    }
}
