/*
 * Holds the resultStatus string of a payment attempt, set either directly or by picking the
 * "resultStatus" entry out of a raw result map. The query methods compare that string with fixed
 * codes: "9000" for success, "6001" for cancel, and a few other codes mapped to error message
 * resources. A null status matches none of the codes, because every comparison calls equals on the
 * literal.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.service.R;
import com.mivaro.mobile.ebuy.transaction.service.util.TSCommonUtil;

import java.util.Map;

public class AliPayResult {

    /**
     * 支付结果状态
     */
    private String resultStatus;
    public static ChangeQuickRedirect changeQuickRedirect;

    public AliPayResult(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    /**
     * A null map, or a map without a "resultStatus" key, leaves resultStatus null; every other key
     * is ignored.
     */
    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * 支付是否成功
     *
     * @return true - 支付成功，false - 支付失败
     */
    public boolean isSuccess() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9637,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Calling equals on the literal keeps this null-safe: a null status gives false.
        return "9000".equals(resultStatus);
    }

    /**
     * 支付是否取消
     *
     * @return true - 支付取消，false - 其他支付结果
     */
    public boolean isCancel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9638,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return "6001".equals(resultStatus);
    }


    /**
     * 错误信息
     *
     * @return 支付结果对应错误信息
     */
    public String getErrorMsg() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9639,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Only four codes have their own message, for example "6004" gives pay_ali_status_6004.
        // Any other value, including null and "9000", falls through to pay_ali_status_other.
        if ("8000".equals(resultStatus)) {
            return TSCommonUtil.getString(R.string.pay_ali_status_8000);
        } else if ("5000".equals(resultStatus)) {
            return TSCommonUtil.getString(R.string.pay_ali_status_5000);
        } else if ("6002".equals(resultStatus)) {
            return TSCommonUtil.getString(R.string.pay_ali_status_6002);
        } else if ("6004".equals(resultStatus)) {
            return TSCommonUtil.getString(R.string.pay_ali_status_6004);
        } else {
            return TSCommonUtil.getString(R.string.pay_ali_status_other);
        }
    }

    /**
     * 订单未知状态（不含订单提交成功）
     */
    public boolean isCart3ToOrder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9640,
                new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // True for every status except "6002", including null and the success and cancel codes;
        // for example "9000" gives true and "6002" gives false.
        return !"6002".equals(resultStatus);
    }

}
