/*
 * Starts identity verification in a web container for a company id and reports the outcome.
 * launchWithCallback builds the page URL and opens it through EfwProxy. On success it shows the
 * shared loading dialog while ExchangeRmdNumHelper runs, then reports success once the exchange
 * calls back. On failure it reports at once, if a callback was given. launchWithCompletion and
 * launch wrap it: the first keeps only the boolean and the second drops the result.
 */
package com.mivaro.epa_plugin.authflow;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.epa_plugin.EPAFusionState;
import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.utils.ExchangeRmdNumHelper;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 实名认证入口
 */
public class AuthLauncher
{

    public interface AuthResultCallback {
        public void onResult4(boolean isSuccess, String authId);
    }

    public static void launchWithCallback(final Activity activity, String companyId, final AuthResultCallback callback)
    {
        // An empty or null id falls back to the fusion state's source name, and if that is empty
        // too, to the fixed value "53".
        if (TextUtils.isEmpty(companyId)) {
            companyId = EPAFusionState.getSourceName();
        }

        if (TextUtils.isEmpty(companyId)) {
            companyId = "53";
        }

        // The id is appended straight after the configured URL with no separator, then a backUrl
        // whose value is URL-encoded below; if encoding threw, the URL would end in an empty
        // backUrl=.
        String callbackUrl = EppUrlConfig.getInstance().getIdentityVerificationUrl() + companyId + "&backUrl=";
        try {
            callbackUrl += URLEncoder.encode(EppUrlConfig.getInstance().getDoneThenCloseUrl(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // 编码失败不会发生
        }

        EfwProxy.Companion.start(activity, callbackUrl, new EfwProxy.EfwCallBack() {
            @Override
            public void onResult(boolean success, final String failReason) {
                if (success) {

                    LoadingDialog3.getInstance().bindActivity(activity);//显示loading dialog
                    LoadingDialog3.getInstance().show();

                    // Success is reported whenever the exchange calls back, whatever its result
                    // type or message, and the dialog is dismissed before the callback runs.
                    ExchangeRmdNumHelper.exchangeRandomNum(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                        @Override
                        public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult type, ExchangeRmdNumInterface connector, String tipMessage) {
                            LoadingDialog3.getInstance().dismiss();
                            if (callback != null) {
                                callback.onResult4(true, failReason);
                            }
                        }
                    });

                } else if (callback != null) {
                    callback.onResult4(false, failReason);
                }
            }
        });
    }

    public interface CompletionCallback {
        public void onCompleted(boolean success);
    }

    /**
     * completion is invoked without a null check, so it must be non-null; the authId is dropped.
     */
    public static void launchWithCompletion(final Activity activity, String companyId, final CompletionCallback completion)
    {
        launchWithCallback(activity, companyId, new AuthResultCallback() {
            @Override
            public void onResult4(boolean success, String authId) {
                completion.onCompleted(success);
            }
        });
    }

    /**
     * Runs the same flow and discards the outcome.
     */
    public static void launch(final Activity activity, String companyId)
    {
        launchWithCallback(activity, companyId, new AuthResultCallback() {
            @Override
            public void onResult4(boolean success, String authId) {

            }
        });
    }
}
