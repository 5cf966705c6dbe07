/*
 * Handles two JavaScript-driven actions for a WebView page shown in an Activity. The first reads
 * an optional targetUrl from a JSON string, stores it through PayKernelApplication.setAdUrl and
 * finishes the H5 flow with SUCCESS. The second starts the shake sensor helper; on a shake it
 * stops the helper and, if the JSON names a valid callback function, calls that function in the
 * WebView. Both paths rely on the activity and WebView passed to the constructor.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.SNPayH5Manager;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

/**
 * Js通用方法处理
 */
public class PayCommonJsParseUnit {
    private static final String TAG = "PayCommonJsParseUnit";
    /**
     * Accepts only dotted JavaScript identifier paths such as app.onShake. Anything with brackets,
     * quotes, spaces or parentheses fails, so the name can be spliced into a javascript: URL as a
     * bare call.
     */
    private static final Pattern JS_FUNCTION_NAME = Pattern.compile("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$");
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private WebView webView;

    public PayCommonJsParseUnit(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /**
     * 关闭权益流程view
     * @param jsonStr
     */
    public void closeRewardCouponView(final String jsonStr) {
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 18754, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // With no activity nothing happens: the URL is not stored and the flow is not finished.
        if (activity != null) {
            getCloseUrl(jsonStr);
            SNPayH5Manager.getInstance().finish(KernelConfig.SDKResult.SUCCESS);
        }
    }

    /**
     * 传入被摇一摇事件
     * @param jsonStr
     */
    public void openShakeRewardCoupon(final String jsonStr) {
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 18755, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        final PaySdkSensorHelper sensorHelper = PaySdkSensorHelper.getInstance(activity);
        sensorHelper.setOnShakeListener(new PaySdkSensorHelper.OnShakeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShake() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18758, new Class[0], void.class).isSupported) {
                    return;
                }
                PaySdkSensorHelper.getInstance(activity).stop();
                shakeRewardSdkCallBack(jsonStr);
            }
        });
        sensorHelper.start();
    }

    private void shakeRewardSdkCallBack(String jsonStr){
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 18756, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The empty default covers both a missing key and malformed JSON; either case returns
        // below without touching the WebView.
        String cbFunc = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("cbFunc")) {
                cbFunc = jsonObject.getString("cbFunc");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cbFunc)) {
            return;
        }
        if (!JS_FUNCTION_NAME.matcher(cbFunc).matches()) {
            LogUtils.d(TAG, "invalid cbFunc:" + cbFunc);
            return;
        }
        if (webView != null) {
            // For example, cbFunc "app.done" loads javascript:app.done(), which calls that
            // function with no arguments.
            webView.loadUrl("javascript:" + cbFunc + "()");
        }
    }

    private void getCloseUrl(String jsonStr) {
        if (PatchProxy.proxy(new Object[]{jsonStr}, this, changeQuickRedirect, false, 18757, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        String targetUrl = "";
        try {
            // Malformed JSON or a missing key leaves targetUrl empty, and that empty string is
            // still passed to setAdUrl.
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("targetUrl")) {
                targetUrl = jsonObject.getString("targetUrl");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d(TAG, "targetUrl:" + targetUrl);
        PayKernelApplication.setAdUrl(targetUrl);
    }
}
