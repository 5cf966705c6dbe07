/*
 * Opens the pay password web page through EfwProxy and turns the page closing into a boolean
 * result. The public entry points first check the Activity; launch then wraps a ResultListener2
 * into an EfwResultListener for launchPage, which builds the page URL. The directCallback flag
 * decides the result. openWithSource passes false, so the state is re-read from UserInfoUtil2
 * after a random number exchange. openAndCallBack passes true and forwards the page's own success
 * flag.
 */
package com.mivaro.epa_plugin.paypassword;

import android.app.Activity;
import android.text.TextUtils;

import com.mivaro.epa_plugin.config.EppUrlConfig;
import com.mivaro.epa_plugin.utils.ActivityStateUtils;
import com.mivaro.epa_plugin.utils.ExchangeRmdNumHelper;
import com.mivaro.epa_plugin.utils.UserInfoUtil2;
import com.mivaro.epa_plugin.utils.custom_view.LoadingDialog3;
import com.mivaro.epa_plugin.webview.EfwProxy;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PayPasswordWebLauncher {

    public interface ResultListener2 {
        void onResult(boolean hasSetPayPwd);
    }

    public interface EfwResultListener {
        void onResult(boolean hasSetPayPwd, String url);
    }

    /**
     * Goes through openWithSource, so directCallback is false and the listener gets the re-read
     * pay password state.
     */
    public static void open(Activity activity, ResultListener2 listener) {
        openWithSource(activity, "", listener);
    }

    public static void open(Activity activity) {
        // No listener is given, so the result is dropped; directCallback is true, so no random
        // number exchange or loading dialog runs either.
        openAndCallBack(activity, "", null);
    }

    public static void openAndCallBack(Activity activity, ResultListener2 listener) {
        openAndCallBack(activity, "", listener);
    }

    public static void openWithSource(Activity activity, String tag, ResultListener2 listener) {
        // An invalid activity stops everything here: no page opens and the listener is never
        // called.
        if (ActivityStateUtils.isActivityInvalid(activity)) {
            return;
        }
        launch(activity, tag, listener, false);
    }

    public static void openAndCallBack(Activity activity, String tag, ResultListener2 listener) {
        if (ActivityStateUtils.isActivityInvalid(activity)) {
            return;
        }
        launch(activity, tag, listener, true);
    }

    private static void launch(final Activity activity, String tag,
                               final ResultListener2 listener, final boolean directCallback) {
        // The adapter drops the url argument so ResultListener2 only sees the boolean, and it
        // accepts a null listener.
        EfwResultListener efwResultListener = new EfwResultListener() {
            @Override
            public void onResult(boolean hasSetPayPwd, String url) {
                if (listener != null) {
                    listener.onResult(hasSetPayPwd);
                }
            }
        };
        launchPage(activity, tag, efwResultListener, directCallback);
    }

    /**
     * Opens the pay password page. Unless directCallback is set, the random number is
     * exchanged again afterwards and the stored pay password state is reported.
     */
    public static void launchPage(final Activity activity, String tag,
                                  final EfwResultListener listener, final boolean directCallback) {
        // TextUtils.isEmpty treats both null and "" as empty, so the short overloads that pass ""
        // fall back to the default source.
        if (TextUtils.isEmpty(tag)) {
            tag = "8";
        }
        // With tag "" the result is "<retrieveUrl>?source=8&backUrl=<encoded done url>"; encoding
        // backUrl keeps its own ? and & from being read as parameters of the outer URL.
        String url = EppUrlConfig.getInstance().getPayPwdRetrieveUrl() + "?source=" + tag;
        try {
            url = url + "&backUrl=" + URLEncoder.encode(EppUrlConfig.getInstance().getDoneThenCloseUrl(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        final String finalUrl = url;
        EfwProxy.Companion.start(activity, finalUrl, new EfwProxy.EfwCallBack() {
            @Override
            public void onResult(boolean success, final String msg) {
                if (!directCallback) {
                    // The loading dialog covers the activity while the exchange runs, and it is
                    // dismissed in the exchange callback before the result is reported.
                    LoadingDialog3.getInstance().attach(activity);
                    LoadingDialog3.getInstance().show();
                    ExchangeRmdNumHelper.exchangeRandomNum(new ExchangeRmdNumUtil.ExchangeRmdNumListener() {
                        @Override
                        public void callBack(ExchangeRmdNumUtil.ExchangeRmdNumResult result, ExchangeRmdNumInterface eri, String msgExchangeRmdNum) {
                            LoadingDialog3.getInstance().dismiss();
                            if (listener != null) {
                                // In this branch the page's success flag and the exchange result
                                // are both ignored; the page message is passed on in the url slot.
                                listener.onResult(UserInfoUtil2.isSimplePwdSet(), msg);
                            }
                        }
                    });
                } else if (listener != null) {
                    // A direct callback forwards the page's own success flag unchanged, with no
                    // re-read of the stored state.
                    listener.onResult(success, msg);
                }
            }
        });
    }
}
