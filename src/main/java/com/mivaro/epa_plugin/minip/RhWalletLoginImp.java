/*
 * Adapts the mini-program login interface to LoginController: login starts a trust login, and
 * isLogin reports LoginController's static trustLoginSuccess flag.
 */
package com.mivaro.epa_plugin.minip;

import android.content.Context;

import com.mivaro.epa.sminip.snf.module.interfaces.SNFLoginInterface;
import com.mivaro.epa_plugin.login2.LoginController;

public class RhWalletLoginImp implements SNFLoginInterface {
    @Override
    public void login(Context context, SNFLoginCallback callback) {
        // A null callback falls back to the plain trust login, so no result is reported back.
        if (callback != null) {
            LoginController.getInstance().startTrustLoginWithCallback(context, callback);
        } else {
            LoginController.getInstance().startTrustLogin(context);
        }
    }
    @Override
    public boolean isLogin() {
        return LoginController.trustLoginSuccess;
    }
}
