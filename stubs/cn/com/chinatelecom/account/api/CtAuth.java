/*
 * Stand-in for the China Telecom one-tap login SDK (cn.com.chinatelecom.account.api). The real
 * SDK gets a pre-login code for the SIM from the carrier network; this host has none. Every
 * request is answered with the SDK's failure result (a non-zero "result", no data), so callers
 * fall back to the normal login.
 */
package cn.com.chinatelecom.account.api;

import android.content.Context;

public class CtAuth {

    private static CtAuth instance;

    private CtAuth() {
    }

    public static synchronized CtAuth getInstance() {
        if (instance == null) {
            instance = new CtAuth();
        }
        return instance;
    }

    public void init(Context context, String appKey, String appSecret, Object traceLogger) {
    }

    /** Asks for the pre-login code; the listener hears that the carrier cannot give one. */
    public void requestPreCode(Object config, ResultListener listener) {
        if (listener != null) {
            listener.onResult("{\"result\":-8001,\"msg\":\"carrier network unavailable\"}");
        }
    }
}
