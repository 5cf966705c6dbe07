/*
 * Static entry points into the web container for bank-card pages: opening the card list, opening
 * the sign-card page for a result, and signing with a source tag and a callback.
 */
package com.mivaro.epa_plugin.bankcardmanager;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.webview.EfwProxy;

public class BankCardNavigator {
    /**
     * Public and mutable. While it is empty, open uses the container's own bank-card page with
     * argument 0; once it is set, open loads this URL instead.
     */
    public static String bankCardUrl = "";

    public static void open(Activity srcActivity) {
        if (TextUtils.isEmpty(bankCardUrl)) {
            EfwProxy.Companion.startBankCard(srcActivity, 0);
        } else {
            EfwProxy.Companion.start(srcActivity, bankCardUrl);
        }
    }


    public static void openForResult(Activity activity, int scene) {
        EfwProxy.Companion.startForResult(activity, EppUrlConfig.getInstance().getSignCardUrl(), scene);
    }

    public static void openWithSource(Activity srcActivity, String source, final SignCardCallback callback) {
        // source is appended unencoded after "&source=", so it should already be URL-safe.
        // callback must not be null, because it is called without a check.
        EfwProxy.Companion.start(srcActivity, EppUrlConfig.getInstance().getSignCardUrl() + "&source=" + source, new EfwProxy.EfwCallBack() {

            @Override
            public void onResult(boolean isSuccess, String message) {
                callback.onResult3(isSuccess, message);
            }
        });
    }

    public interface SignCardCallback {
        void onResult3(boolean isSuccess, String message);
    }
}
