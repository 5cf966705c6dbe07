/*
 * Runs a trust-login request while a loading dialog is shown. Each execute method shows the SDK
 * progress view on the activity and sends the request through a new TrustLoginNetDataHelper. When
 * the response arrives in onUpdate, it dismisses the dialog and passes the response string to the
 * caller's listener with SDKResult.SUCCESS. executeTrustLogin posts to a given pay url, which
 * defaults to ConfigNetwork.ifaaTargetUrl, while executeJsonTrustLogin uses the helper's JSON
 * request instead. getInstance lazily creates one shared instance.
 */
package com.mivaro.mobile.paysdk.kernel;

import android.app.Activity;

import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.config.SNPayCookieType;
import com.mivaro.mobile.paysdk.kernel.trustlogin.net.TrustLoginNetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.view.ProgressView;

/**
 * 免登路由管理类
 *
 *
 */
public class SNTrustLoginManager {
    private static SNTrustLoginManager instance = null;

    public synchronized static SNTrustLoginManager getInstance() {
        if (instance == null) {
            instance = new SNTrustLoginManager();
        }
        return instance;
    }

    public void executeTrustLogin(Activity activity, SNPayCookieType type, TrustLoginListener trustLoginListener) {
        // The default target is the ifaaTargetUrl that ConfigNetwork holds at call time.
        executeTrustLogin(activity, type, ConfigNetwork.getInstance().ifaaTargetUrl, trustLoginListener);
    }

    public void executeTrustLogin(Activity activity, SNPayCookieType type, String payUrl, final TrustLoginListener trustLoginListener) {
        // The dialog is shown before the request is sent, and in this class only onUpdate
        // dismisses it.
        ProgressView.getInstance().showSDKProgressView(activity, ResUtil.getString(R.string.paysdk_loading), false);
        TrustLoginNetDataHelper trustLoginNetDataHelper = new TrustLoginNetDataHelper();
        trustLoginNetDataHelper.sendTrustLoginRequest(type, payUrl, new NetDataListener<String>() {
            @Override
            public void onUpdate(String trustLoginResponse) {
                ProgressView.getInstance().dismissProgress();
                // A null listener is allowed: the dialog still closes and the response is dropped.
                if(trustLoginListener != null){
                    // The result here is always SUCCESS, with the response string passed straight
                    // through.
                    trustLoginListener.onTrustLoginCallBack(KernelConfig.SDKResult.SUCCESS,trustLoginResponse);
                }
            }
        });
    }

    public void executeJsonTrustLogin(Activity activity, SNPayCookieType type, String url, final TrustLoginListener trustLoginListener) {
        ProgressView.getInstance().showSDKProgressView(activity, ResUtil.getString(R.string.paysdk_loading), false);
        TrustLoginNetDataHelper trustLoginNetDataHelper = new TrustLoginNetDataHelper();
        // Same flow as executeTrustLogin, but it goes through sendJsonTrustLoginRequest with the
        // url as given and has no default target.
        trustLoginNetDataHelper.sendJsonTrustLoginRequest(type, url, new NetDataListener<String>() {
            @Override
            public void onUpdate(String trustLoginResponse) {
                ProgressView.getInstance().dismissProgress();
                if(trustLoginListener != null){
                    trustLoginListener.onTrustLoginCallBack(KernelConfig.SDKResult.SUCCESS,trustLoginResponse);
                }
            }
        });
    }

    public interface TrustLoginListener {
        void onTrustLoginCallBack(KernelConfig.SDKResult sdkResult, String response);
    }
}
