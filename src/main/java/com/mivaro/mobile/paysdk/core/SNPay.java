/*
 * Runs a one-shot cashier session on a process-wide singleton: pay takes the class lock, marks the
 * session started, records FAILURE as the result and immediately calls cashierUpdate.
 * cashierUpdate clears the started flag, hands the stored result and an empty map to the
 * registered CashierInterface, then drops the singleton so that the next getInstance builds a new
 * object. A listener must therefore be set on the instance before pay, and set again on the new
 * instance after each session.
 */
package com.mivaro.mobile.paysdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台集成类
 */

public class SNPay {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SNPay instance = null;
    private CashierInterface cashierInterface;

    private boolean isSDKStart = false;
    private SDKResult sdkResult;

    public enum SDKResult {
        SUCCESS,
        FAILURE,
        ABORT,
        NEEDLOGON,
        ERROR;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static synchronized SNPay getInstance() {
        // When a Robust patch is loaded for this method, the patch's result replaces the body
        // below; every PatchProxy check in this file works the same way.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 18101, new Class[0], SNPay.class);
        if (result.isSupported) {
            return (SNPay) result.result;
        }
        if (instance == null) {
            instance = new SNPay();
        }
        return instance;
    }

    public void cashierUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18102, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isSDKStart = false;
        if (cashierInterface != null) {
            cashierInterface.onCashierUpdate(sdkResult, getResultMap());
        }
        close();
    }

    private void close() {
        // Only the static reference is cleared, so a caller still holding this object keeps its
        // listener and result.
        instance = null;
    }

    private Map<String, Object> getResultMap() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18103, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        return new HashMap<>();
    }

    public void setCashierInterface(CashierInterface cashierInterface) {
        this.cashierInterface = cashierInterface;
    }

    public void setSdkResult(SDKResult sdkResult) {
        this.sdkResult = sdkResult;
    }

    public void pay(Bundle requestParamsBundle, Activity activity) {
        if (PatchProxy.proxy(new Object[]{requestParamsBundle, activity}, this, changeQuickRedirect, false, 18104, new Class[]{Bundle.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Locking on SNPay.class serialises pay with getInstance, which as a static synchronized
        // method takes the same lock.
        synchronized (SNPay.class) {
            if (!isSDKStart) {
                isSDKStart = true;
                this.setSdkResult(SDKResult.FAILURE);
                cashierUpdate();
            }
        }
    }
}
