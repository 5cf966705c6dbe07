/*
 * Runs an identity-verification web flow and then refreshes the exchanged random number before
 * telling the caller it is done. start builds the verification URL and hands it to EfwProxy. When
 * the web flow returns, a loading dialog is shown while ExchangeRmdNumHelper runs, and it is
 * dismissed inside the exchange callback.
 */
package com.mivaro.epa_plugin.account.efw;

import android.app.Activity;

import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.utils.ExchangeRmdNumHelper;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EfwAuthLauncher {

    public static void start(final Activity activity, final CompletionCallback callback) {

        // The configured base is followed by the literal 8 and a backUrl parameter holding the
        // URL-encoded done-then-close address. If encoding throws, the URL is used as it stands,
        // ending at "backUrl=".
        String EFWUrl = EppUrlConfig.getInstance().getIdentityVerificationUrl() + "8&backUrl=";
        try {
            EFWUrl += URLEncoder.encode(EppUrlConfig.getInstance().getDoneThenCloseUrl(), "utf-8");
        } catch (UnsupportedEncodingException unsupportedE) {
        }

        EfwProxy.Companion.start(activity, EFWUrl, new EfwProxy.EfwCallBack() {
            @Override
            public void onResult(boolean success, String resultMsg) {
                LoadingDialog3.getInstance().init(activity);
                LoadingDialog3.getInstance().show();
                ExchangeRmdNumHelper.exchangeRandomNum(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                    @Override
                    public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult exchangeRmdNumResult, ExchangeRmdNumInterface exchangeRmdNumInterface, String errorMsg) {
                        LoadingDialog3.getInstance().dismiss();
                        // onCompleted is only ever called with true, and only when the exchange
                        // succeeds. On any other result the caller gets no callback at all.
                        if (callback != null && exchangeRmdNumResult == ExchangeRmdNumUtil.ExchangeRmdNumResult.SUCCESS) {
                            callback.onCompleted(true);
                        }
                    }
                });
            }
        });

    }

    public interface CompletionCallback {
        void onCompleted(boolean success);
    }

}
