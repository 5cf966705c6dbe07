/*
 * Holds in static fields what the host app hands to the plugin: a Context, source type and name,
 * extras, channel parameters, four listeners and seven boolean flags. Login status, account and
 * device tokens are not stored; each call asks the host's listener and falls back to false or ""
 * when none is set. getFusionListener and getAuthLoginListener install do-nothing listeners on
 * first use if the host set none. After such a call, the query methods see those defaults until a
 * setter replaces them. Each field simply holds whatever the last setter wrote.
 */
package com.mivaro.epa_plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 存储 EPA 融合提供的数据
 *
 */
public class EPAFusionState {

    /**
     * Written by setContext and by both listener setters, so whichever of them ran last decides
     * the stored Context.
     */
    private static Context appContext;

    private static String sourceType;

    private static String sourceName;

    private static Bundle extras;

    /**
     * Starts as an empty map; setChannelParams replaces the reference with the caller's map
     * instead of copying into this one.
     */
    private static HashMap<String, String> channelParams = new HashMap<>();

    private static EPAFusionProxy.EPAFusionListener fusionListener;

    private static EPAFusionProxy.EPAFusionByAuthLoginListener authLoginListener;

    private static EPAFusionProxy.EPAFusionSignListener signListener;

    private static EPAFusionProxy.JSFuntionResultCallBack jsResultCallBack;

    public static void setFusionListener(Context context, EPAFusionProxy.EPAFusionListener listener) {
        appContext = context;
        fusionListener = listener;
    }

    public static void setAuthLoginListener(Context context, EPAFusionProxy.EPAFusionByAuthLoginListener listener) {
        appContext = context;
        authLoginListener = listener;
    }

    /**
     * 获取当前 APP 的登录状态
     *
     * @return 当前用户是否处于登录状态
     */
    public static boolean isLoggedIn() {
        if (null != fusionListener)
            return fusionListener.getLoginStatus();
        return false;
    }

    /**
     * 获取当前用户的登录账户，获取不到时返回空字符串
     *
     * @return 当前用户的登录账户
     */
    public static String getLoginAccount2() {
        // The listener's getLoginAccount is called twice, once for the emptiness test and once for
        // the result. Null and empty both give "".
        if (null != fusionListener && !TextUtils.isEmpty(fusionListener.getLoginAccount())) {
            return fusionListener.getLoginAccount();
        }
        return "";
    }

    /**
     * 获取当前设备的 FPToken，获取不到时返回空字符串
     *
     * @return 当前设备的 FP Token
     */
    public static String getFPToken2() {
        // Same pattern as the account getter, reading the fusion listener's token.
        if (null != fusionListener && !TextUtils.isEmpty(fusionListener.getFPToken())) {
            return fusionListener.getFPToken();
        }
        return "";
    }

    /**
     * 获取当前设备的 FPToken(授权用)，获取不到时返回空字符串
     *
     * @return 当前设备的 FP Token
     */
    public static String getAuthFPToken() {
        // Reads the authorisation listener rather than the fusion one, so it can differ from
        // getFPToken2 when the host set both.
        if (null != authLoginListener && !TextUtils.isEmpty(authLoginListener.getFPToken())) {
            return authLoginListener.getFPToken();
        }
        return "";
    }

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context context) {
        EPAFusionState.appContext = context;
    }

    public static String getSourceType() {
        // Writes "" back into the field, so a later setChannelParams puts "" rather than null
        // under channelSource.
        if (sourceType == null) {
            sourceType = "";
        }
        return sourceType;
    }

    public static void setSourceType(EPAFusionProxy.EPAFusionSourceType sourceType) {
        // A null value leaves the previous source type in place; otherwise its toString() text is
        // stored.
        if (sourceType == null) {
            return;
        }

        EPAFusionState.sourceType = sourceType.toString();
    }

    public static void setSourceType(String sourceType) {
        // Unlike the other overload this accepts null, which getSourceType later turns into "".
        EPAFusionState.sourceType = sourceType;
    }

    public static String getSourceName() {
        // Like getSourceType, replaces a null name with "" in the field itself.
        if (sourceName == null) {
            sourceName = "";
        }
        return sourceName;
    }

    public static void setSourceName(String sourceName) {
        EPAFusionState.sourceName = sourceName;
    }

    public static HashMap<String, String> getChannelParams() {
        return EPAFusionState.channelParams;
    }

    public static void setChannelParams(HashMap<String, String> channelParams) {
        // Copies the current source type into the caller's map before keeping it, so setSourceType
        // has to run first. If the source type was never set and never read, null is stored under
        // channelSource. The caller's map is modified, and later changes to it show through
        // getChannelParams.
        channelParams.put("channelSource", EPAFusionState.sourceType);
        EPAFusionState.channelParams = channelParams;
    }

    public static Bundle getExtras() {
        // Returns the stored Bundle itself, or null when none was set; getStoreCode reads
        // "store_code" from it.
        return extras;
    }

    public static void setExtras(Bundle extras) {
        EPAFusionState.extras = extras;
    }

    /**
     * Plain switches with no logic of their own. The named accessors below read or write these
     * same fields, so, for example, setFlagSix and setSafeInsuranceOpen are interchangeable.
     */
    private static boolean flagOne = false;
    private static boolean flagTwo = false;
    private static boolean flagThree = false;
    private static boolean flagFour = false;
    private static boolean flagFive = false;
    private static boolean flagSix = false;
    private static boolean flagSeven = false;

    public static boolean getFlagOne() {
        return flagOne;
    }

    public static void setFlagOne(boolean flagOne) {
        EPAFusionState.flagOne = flagOne;
    }

    public static boolean getFlagTwo() {
        return flagTwo;
    }

    public static void setFlagTwo(boolean flagTwo) {
        EPAFusionState.flagTwo = flagTwo;
    }

    public static boolean getFlagThree() {
        return flagThree;
    }

    public static void setFlagThree(boolean flagThree) {
        EPAFusionState.flagThree = flagThree;
    }

    public static void setFlagFour(boolean flagFour) {
        EPAFusionState.flagFour = flagFour;
    }

    public static boolean getFlagFive() {
        return flagFive;
    }

    public static void setFlagFive(boolean flagFive) {
        EPAFusionState.flagFive = flagFive;
    }

    public static boolean getFlagSix() {
        return flagSix;
    }

    public static void setFlagSix(boolean flagSix) {
        EPAFusionState.flagSix = flagSix;
    }

    public static boolean getFlagSeven() {
        return flagSeven;
    }

    public static void setFlagSeven(boolean flagSeven) {
        EPAFusionState.flagSeven = flagSeven;
    }

    /** Signed in through the host's authorisation (flag one). */
    public static boolean isAuthLogin() {
        return flagOne;
    }

    /** The wallet switches have been loaded (flag three). */
    public static boolean isSwitchLoaded() {
        return flagThree;
    }

    /** The "singleClickPsySwitch" switch (flag five). */
    public static boolean isSingleClickPayEnabled() {
        return flagFive;
    }

    /** The account's safety insurance is open (flag six). */
    public static void setSafeInsuranceOpen(boolean open) {
        flagSix = open;
    }

    /**
     * Reads the same field that setFlagSix and setSafeInsuranceOpen write.
     */
    public static boolean isAccountInsured() {
        return flagSix;
    }

    /** The "copper" switch (flag seven). */
    public static boolean isCopperPayEnabled() {
        return flagSeven;
    }

    /** The store the host passed in its extras under "store_code", or "". */
    public static String getStoreCode() {
        return extras == null ? "" : extras.getString("store_code", "");
    }

    /**
     * 获取当前的融合模块监听器，如果对方没有设置监听器，将提供一个默认值供使用
     *
     * @return 当前的 EPAFusionListener 实例
     */
    public static EPAFusionProxy.EPAFusionListener getFusionListener() {
        // The default reports logged out, no account, an empty token and an empty location Bundle,
        // and ignores every action. It is kept in the field, so isLoggedIn and getFPToken2 see it
        // too until setFusionListener replaces it.
        if (fusionListener == null) {
            fusionListener = new EPAFusionProxy.EPAFusionListener() {
                @Override
                public void callExternalShare(Context context, int location, String title, String content, String url, Bitmap bitmap) {

                }

                @Override
                public void callPageRoute(String route) {

                }

                @Override
                public Bundle getLocationInfo() {
                    return new Bundle();
                }

                @Override
                public String getFPToken() {
                    return "";
                }

                @Override
                public boolean getLoginStatus() {
                    return false;
                }

                @Override
                public String getLoginAccount() {
                    return "";
                }

                @Override
                public void callExternalScan(Activity activity, int mode, boolean showAlbum) {
                }

                @Override
                public void callExternalLogin(EPAFusionProxy.EPAExternalLoginListener listener) {

                }

                @Override
                public void callExternalSharePopupWindow(Context context, String title, String content, String linkUrl, String imgUrl, String bizCode, int enableWhiteShare, EPAFusionProxy.EPAExternalShareListener shareListener) {

                }
            };
        }
        return fusionListener;
    }

    /**
     * 获取当前的授权登录监听器，如果对方没有设置监听器，将提供一个默认值供使用
     *
     * @return 当前的 EPAFusionByAuthLoginListener 实例
     */
    public static EPAFusionProxy.EPAFusionByAuthLoginListener getAuthLoginListener() {
        // Same lazy default for the authorisation listener: empty token and location, all actions
        // ignored, so getAuthFPToken then returns "".
        if (authLoginListener == null) {
            authLoginListener = new EPAFusionProxy.EPAFusionByAuthLoginListener() {

                @Override
                public void callExternalShare(Context context, int location, String title, String content, String url, Bitmap bitmap) {

                }

                @Override
                public void callExternalFunction(Context content, String type, String param) {

                }

                @Override
                public Bundle getLocationInfo() {
                    return new Bundle();
                }

                @Override
                public String getFPToken() {
                    return "";
                }

                @Override
                public void callExternalSharePopupWindow(Context context, String title, String content, String linkUrl, String imgUrl, String bizCode, int enableWhiteShare, EPAFusionProxy.EPAExternalShareListener shareListener) {

                }

            };
        }
        return authLoginListener;
    }

    public static EPAFusionProxy.EPAFusionSignListener getSignListener() {
        // Returns null until a sign listener is set; unlike the fusion and auth-login getters, no
        // default is created here.
        return signListener;
    }

    /**
     * Package-private, so only classes in this package can register the sign listener.
     */
    static void setSignListener(EPAFusionProxy.EPAFusionSignListener signListener) {
        EPAFusionState.signListener = signListener;
    }

    public static EPAFusionProxy.JSFuntionResultCallBack getJsResultCallBack() {
        // Returns null until setJsResultCallBack is called; no default is created.
        return jsResultCallBack;
    }

    public static void setJsResultCallBack(EPAFusionProxy.JSFuntionResultCallBack jsResultCallBack) {
        EPAFusionState.jsResultCallBack = jsResultCallBack;
    }
}
