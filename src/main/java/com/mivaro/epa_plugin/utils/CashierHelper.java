/*
 * Connects the plugin to the cashier, transfer and recharge payment SDKs. It passes a
 * device-fingerprint token and a cookie store to them, and it starts a recharge whose SDK result
 * is mapped onto the small CashierCallback interface. Failures from these SDK calls are caught as
 * Throwable, then logged or reported to the callback instead of being thrown.
 */
package com.mivaro.epa_plugin.utils;

import android.app.Activity;
import android.os.Bundle;

import com.mivaro.epa_plugin.R;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.rechargepaysdk.pay.CashierInterface;
import com.mivaro.mobile.rechargepaysdk.pay.SNRechargePay;

import java.util.Map;

import org.apache.http.client.CookieStore;

public class CashierHelper {

    /**
     * Set to true or false on each setCookies call. False means the last call threw, possibly
     * after some of the three SDKs had already received the cookies.
     */
    public static boolean cookiesOk = true;

    /**
     * Package-private. A Throwable from the kernel is only logged, so callers cannot tell whether
     * the token took effect.
     */
    static void setDfpToken(String dfpToken) {
        try {
            PayKernelApplication.setDfpToken(dfpToken);
        } catch (Throwable e) {
            Logger.error("收银台设置示例商城设备指纹失败");
        }
    }

    public static void setCookies(CookieStore cookies) {
        try {
            CashierApplication.setCookies(cookies);
            com.mivaro.mobile.transfersdk.pay.CashierApplication.setCookies(cookies);
            com.mivaro.mobile.rechargepaysdk.pay.CashierApplication.setCookies(cookies);
            cookiesOk = true;
        } catch (Throwable e) {
            Logger.error("收银台设置cookie失败");
            cookiesOk = false;
        }
    }

    public static void startRecharge(final Activity activity, Bundle bundle, final CashierCallback callback) {
        try {
            // The listener is set on the SNRechargePay singleton before recharge is called, so
            // that it is in place when results arrive.
            SNRechargePay.getInstance().setCashierInterface(new CashierInterface() {
                @Override
                public void onCashierUpdate(SNRechargePay.SDKResult sdkResult, Map<String, Object> map) {
                    // Results arriving after the activity is destroyed are dropped, because the
                    // failure and abort branches read strings from that activity.
                    if (ActivityStateUtils.isActivityDestroyed(activity)) {
                        return;
                    }
                    switch (sdkResult) {
                        case SUCCESS:
                            callback.onSuccess();
                            break;
                        case FAILURE:
                            callback.onFailure(activity.getString(R.string.payment_failure));
                            break;
                        case ABORT:
                            callback.onAbort(activity.getString(R.string.operation_has_been_cancelled));
                            break;
                        case NEEDLOGON:
                            callback.onLogin();
                            break;
                        // Any other result value produces no callback at all.
                        default:
                            break;
                    }
                }
            });
            SNRechargePay.getInstance().recharge(bundle, activity);
        } catch (Throwable t) {
            callback.onFailure(activity.getString(R.string.payment_failure));
        }
    }

    public interface CashierCallback {
        void onSuccess();

        void onFailure(String message);

        void onLogin();

        void onAbort(String message);
    }
}
