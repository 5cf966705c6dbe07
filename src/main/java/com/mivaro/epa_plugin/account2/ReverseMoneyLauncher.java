/*
 * Opens an h5 identity page in the web container. When that page reports success, the code shows a
 * loading dialog, runs a random-number exchange and then reports success to the caller. A failed
 * page result goes straight back to the caller.
 */
package com.mivaro.epa_plugin.account2;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.utils.ExchangeRmdNumHelper;
import com.mivaro.epa_plugin.utils.Logger;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 反洗钱：打开 h5 页面，成功后交换随机数再回调结果
 */
public class ReverseMoneyLauncher {
    public static void start(final Activity activity, String scene, final ReverseMoneyCallback callback) {
        String bizCode = TextUtils.isEmpty(scene) ? "1209" : scene;
        // The bizCode is appended directly to the configured upload URL, then "&backUrl=" is
        // added. With an empty scene the tail reads "1209&backUrl=", followed by the encoded close
        // URL.
        String URL = EppUrlConfig.getInstance().getIdentityPhotoUploadUrl() + bizCode + "&backUrl=";

        try {
            // Encoding turns characters such as ":" and "/" into "%3A" and "%2F", so the back URL
            // stays a single query value. utf-8 is always supported, so the catch is not expected
            // to run.
            URL += URLEncoder.encode(EppUrlConfig.getInstance().getDoneThenCloseUrl(),"utf-8");
            Logger.error("反洗钱h5Url-->"+URL);
        } catch (UnsupportedEncodingException ignored) {
        }

        EfwProxy.Companion.start(activity, URL, new EfwProxy.EfwCallBack() {

            @Override
            public void onResult(boolean isSuccess, String message) {
                if (isSuccess) {
                    // The shared loading dialog is bound to this activity and shown while the
                    // exchange runs; it is dismissed when the exchange calls back.
                    LoadingDialog3.getInstance().attach(activity);
                    LoadingDialog3.getInstance().show();
                    ExchangeRmdNumHelper.exchangeRandomNum(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                        @Override
                        public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult exchangeRmdNumResult, ExchangeRmdNumInterface exchangeRmdNumInterface, String msg) {
                            LoadingDialog3.getInstance().dismiss();
                            if (callback!=null) {
                                // The exchange result and its msg are not read here; the caller
                                // gets true together with the h5 page's message.
                                callback.onResult2(true,message);
                            }
                        }
                    });
                } else if (callback != null) {
                    callback.onResult2(false,message);
                }
            }
        });
    }

    public interface ReverseMoneyCallback {
        void onResult2(boolean isSuccess,String message);
    }
}
