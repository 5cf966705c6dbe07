/*
 * Stand-in for the China Unicom one-tap login SDK (com.unicom.xiaowo.account.shield). The real
 * SDK reads the SIM's number through the carrier network and shows its own authorisation page;
 * this host has neither. Every request is answered with a failure result (a non-zero
 * "resultCode", no operator), so callers fall back to the normal login.
 */
package com.unicom.xiaowo.account.shield;

public class UniAccountHelper {

    private static UniAccountHelper instance;

    private UniAccountHelper() {
    }

    public static synchronized UniAccountHelper getInstance() {
        if (instance == null) {
            instance = new UniAccountHelper();
        }
        return instance;
    }

    public void preGetToken(int timeoutMillis, ResultListener listener) {
        fail(listener);
    }

    public void requestToken(LoginThemeConfig config, ResultListener listener) {
        fail(listener);
    }

    /** Closes the SDK's authorisation page; the stand-in shows none. */
    public void quitAuthActivity() {
    }

    private static void fail(ResultListener listener) {
        if (listener != null) {
            listener.onResult("{\"resultCode\":\"1\",\"resultMsg\":\"carrier network unavailable\",\"operatorType\":\"\"}");
        }
    }
}
