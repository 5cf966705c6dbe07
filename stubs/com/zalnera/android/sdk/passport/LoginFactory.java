/* A stand-in for the passport (sign-in) SDK: no sign-in service is reachable, so every login is refused. */
package com.zalnera.android.sdk.passport;

import android.os.Handler;
import android.os.Looper;

/**
 * Logs in with the app's id. The outcome goes, on the main looper, to the handler set (before or
 * after the request): always a refusal.
 */
public class LoginFactory {
    public static final int ERROR_NO_SERVICE = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private HttpEventHandler eventHandler;

    public void downloaDatas(String appId, String app) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                UserLoginInfo info = new UserLoginInfo();
                info.errCode = ERROR_NO_SERVICE;
                info.message = "passport service not available";
                HttpEventHandler h = eventHandler;
                if (h != null) {
                    h.onLoginResult(info);
                }
            }
        });
    }

    public void setHttpEventHandler(HttpEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }
}
