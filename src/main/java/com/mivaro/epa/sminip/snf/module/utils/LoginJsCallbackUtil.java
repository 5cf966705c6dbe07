/*
 * Reports login outcomes to React Native JavaScript by invoking a bridge Callback with a one-entry
 * map. The map holds either "result", set to "success" or a failure type, or "isLogin", set to a
 * boolean. Each method catches any exception raised while building or invoking the map, such as
 * one from a null callback. It logs the exception and returns normally, so callers never see a
 * failure from here.
 */
package com.mivaro.epa.sminip.snf.module.utils;

import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;

public class LoginJsCallbackUtil {
    /**
     * 登录取消
     */
    public static final String LOGIN_FAIL_CANCEL = "cancel";
    /**
     * 登录失败
     */
    public static final String LOGIN_FAIL_FAIL   = "fail";

    public static void failCallback(Callback fail, String failType) {
        try {
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("result", failType);
            fail.invoke(new Object[]{resultMap});
        } catch (Exception e) {
            LogUtils.e("-LoginJsCallbackUtil--failCallback--");
            e.printStackTrace();
        }
    }

    public static void successCallback(Callback success) {
        try {
            WritableMap resultMap = Arguments.createMap();
            resultMap.putString("result", "success");
            success.invoke(new Object[]{resultMap});
        } catch (Exception e) {
            LogUtils.e("-LoginJsCallbackUtil--successCallback--");
            e.printStackTrace();
        }
    }

    public static void isLoginCallback(Callback callback, boolean loginState) {
        try {
            WritableMap resultMap = Arguments.createMap();
            resultMap.putBoolean("isLogin", loginState);
            callback.invoke(new Object[]{resultMap});
        } catch (Exception e) {
            LogUtils.e("-LoginJsCallbackUtil--isLoginCallback--");
            e.printStackTrace();
        }
    }
}
