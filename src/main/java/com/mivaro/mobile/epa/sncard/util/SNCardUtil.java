/*
 * Static helpers for a card feature: window brightness and keep-on flags, string trimming and
 * formatting, network dispatch, and navigation to web pages. Shared static state (application,
 * callBack, snCardInterface, channelCode) is set by callers and read here. sendRequest falls back
 * to the stored application when the network layer has no context. Every go* method builds a URL
 * and routes it through goH5, which prefers the registered callback over a broadcast. destroy
 * clears the two callback references.
 */
package com.mivaro.mobile.epa.sncard.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.mivaro.mobile.epa.NetworkKits.net.NetKitApplication;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.kits.utils.RiskTokenUtil;
import com.mivaro.mobile.epa.sncard.SNCardHelper;
import com.mivaro.mobile.epa.sncard.common.SNCardConfig;
import com.mivaro.mobile.epa.sncard.model.PayResultModel;

import java.util.HashMap;

/**
 * <p>苏宁卡相关工具类</p>
 */
public class SNCardUtil {
    /**
     * Static reference cleared by destroy together with callBack.
     */
    public static SNCardHelper.SnCardInterface snCardInterface;

    /**
     * Writes the brightness into the activity window's attributes; a null activity is ignored.
     */
    public static void setScreenLight(Activity activity, float lightValue) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = lightValue;
        activity.getWindow().setAttributes(lp);
    }

    public static void keepScreenOn(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() < 1;
    }

    /**
     * Only strings longer than four characters give their last four characters, so "1234" returns
     * "" and "13812345678" returns "5678".
     */
    public static String getPhoneSuffix(String phone) {
        return phone != null && phone.length() > 4 ? phone.substring(phone.length() - 4) : "";
    }

    /**
     * If the network layer has no context, the static application from setApplication is used. If
     * there is still none, the request is dropped without calling the listener. Otherwise a header
     * map holding only appToken is attached before queueing without cache.
     */
    public static void sendRequest(NetworkBeanRequest request, Object requestListener) {
        if (NetKitApplication.getContext() == null) {
            NetKitApplication.getInstance().setContext(application);
        }
        if (NetKitApplication.getContext() == null) {
            return;
        }
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("appToken", RiskTokenUtil.getInstance().getToken());
        request.setHeaders(headerMap);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, requestListener);
    }

    //我的苏宁卡
    public static void goMyCard(Context context) {
        goH5(context, SNCardConfig.getInstance().H5_MY_CARD);
    }

    //帮助页
    public static void goHomeHelp(Context context) {
        goH5(context, SNCardConfig.getInstance().H5_HOME_HELP);
    }

    public static void goBuyCard(Context context) {
        goH5(context, SNCardConfig.getInstance().H5_BUY_CARD);
    }

    /**
     * model must be non-null. Its scan order number is joined directly onto the configured
     * pay-success prefix, and the remaining fields are appended as "&key=value" pairs.
     */
    public static void goPaySuccess(Context context, PayResultModel model, String channelCode) {
        goH5(context, SNCardConfig.getInstance().H5_PAY_SUCCESS + model.getScanOrderNo()
                + "&storeCode=" + model.getStoreCode()
                + "&storeName=" + model.getStoreName()
                + "&payAmount=" + model.getPayAmount()
                + "&payTime=" + model.getPayTime()
                + "&channelCode=" + channelCode);
    }

    /**
     * A registered callBack gets the URL directly. Otherwise it goes out as a local broadcast with
     * the URL in the "url" extra, which reaches only receivers registered with
     * LocalBroadcastManager in this process.
     */
    public static void goH5(Context context, String url) {
        if (callBack != null) {
            callBack.onGetUrl(url);
        } else {
            Intent intent = new Intent("com.mivaro.mobile.epa.intent.action.PLUGIN_NOTICE_GOTO_HOST");
            intent.putExtra("url", url);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Counts width while copying and stops before the first character that would push the total
     * past maxLength. With maxLength 3 and "ab" followed by a two-unit character, the totals are
     * 1, 2, 4, so the result is "ab". Null or empty input is returned unchanged.
     */
    public static String getMaxLengthString(String in, int maxLength) {
        if (TextUtils.isEmpty(in)) {
            return in;
        }

        int sumLetters = 0;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < in.length(); i++) {
            if (isFullwidthCharacter(in.charAt(i))) {
                sumLetters += 2;
            } else {
                sumLetters += 1;
            }
            if (sumLetters > maxLength)
                break;
            sb.append(in.charAt(i));
        }

        return sb.toString();
    }

    /**
     * Characters outside both 32..127 and 65377..65439 count as two units; all others count as
     * one.
     */
    private static boolean isFullwidthCharacter(char ch) {
        return (ch < 32 || ch > 127) && (ch < 65377 || ch > 65439);
    }

    /**
     * Splits into groups of four separated by spaces, using at most four groups, with the final
     * group taking all remaining characters. "1234567890" gives "1234 567890", and a 3-character
     * string stays whole because the group count is at least 1.
     */
    public static String addSpace(@NonNull String in) {
        if (TextUtils.isEmpty(in)) {
            return in;
        }
        StringBuilder out = new StringBuilder();
        int len = in.length();
        int index = Math.max(len / 4, 1);
        index = index < 4 ? index : 4;
        for (int i = 0; i < index; i++) {
            if (i == index - 1) {
                out.append(in.substring(i * 4, len));
            } else {
                out.append(in.substring(i * 4, i * 4 + 4));
                out.append(" ");
            }
        }
        return out.toString();
    }

    public static void destroy() {
        callBack = null;
        snCardInterface = null;
    }

    //region application
    public static Application application;
    /**
     * When set, goH5 hands URLs here instead of broadcasting.
     */
    public static SNCardHelper.CallBack callBack;

    public static void setApplication(Application application) {
        SNCardUtil.application = application;
    }
    //endregion

    //region channelCode
    public static String channelCode;

    /**
     * A null or empty code falls back to "01".
     */
    public static void setChannelCode(String code) {
        channelCode = TextUtils.isEmpty(code) ? "01" : code;
    }

}
