/*
 * Keeps one process-wide TSWXPayManager that holds a single payment-result listener.
 * setOnWxPayResultListener stores the listener, and getOnWxPayResultListener returns it, or null
 * if none is set, so a result code and message can be delivered to it.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TSWXPayManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static TSWXPayManager mInstance = null;
    private OnWxPayResultListener onWxPayResultListener = null;

    @FunctionalInterface
    public interface OnWxPayResultListener {
        void onPayResult(int resultCode, String message);
    }

    /**
     * Creates the instance lazily under the class lock, so concurrent first calls share one
     * object, and every later call returns that same instance.
     */
    public static synchronized TSWXPayManager getInstance() {
        synchronized (TSWXPayManager.class) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10249, new Class[0], TSWXPayManager.class);
            if (proxy.isSupported) {
                return (TSWXPayManager) proxy.result;
            }
            if (mInstance == null) {
                mInstance = new TSWXPayManager();
            }
            return mInstance;
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnWxPayResultListener(OnWxPayResultListener onWxPayResultListener) {
        this.onWxPayResultListener = onWxPayResultListener;
    }

    public OnWxPayResultListener getOnWxPayResultListener() {
        return this.onWxPayResultListener;
    }
}
