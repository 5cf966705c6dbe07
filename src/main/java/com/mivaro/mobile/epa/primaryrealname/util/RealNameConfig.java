/*
 * Holds the static state of one real-name flow: the entry data given to init, the logged-in user's
 * info, the server's common config and page data, and the listener that receives the outcome.
 * Getters fill gaps with defaults, such as EPP_ANDROID for a missing source and "1" for an empty
 * bizType or jrScene. notifyResult ends a flow by calling the listener and then clearing the
 * common config and page data, so it must come after the last read of them.
 */
package com.mivaro.mobile.epa.primaryrealname.util;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.accountmodule.accountdagger.AccountAutoLoginListener;
import com.mivaro.mobile.epa.accountmodule.accountdagger.EPAModule;
import com.mivaro.mobile.epa.exchangerandomnum.connector.ExchangeRmdNumInterface;
import com.mivaro.mobile.epa.kits.common.SourceConfig;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;
import com.mivaro.mobile.epa.primaryrealname.bank.PayPwdValidateResponse;
import com.mivaro.mobile.epa.primaryrealname.bank.RealNameResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 记录实名流程的入口识别信息（如bizId, bizType等）及配置数据
 */

public class RealNameConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String appId;
    /**
     * Null until init runs; the source getters below treat null as EPP_ANDROID.
     */
    private static PrimaryRealNameProxy.SourceType sourceType;
    private static String bizId;
    private static String bizType;
    private static String jrScene;
    /**
     * True until init passes another value.
     */
    private static boolean closeable = true;
    private static PrimaryRealNameProxy.PrimaryRealNameListener listener;
    /**
     * Set by setUserInfo; read through getUserInfo, getRealNameInfo and PrnDefaultValues.
     */
    private static ExchangeRmdNumInterface userInfo;
    /**
     * Defaults to false; checkLogon passes it on as the enroll value when it cannot log in.
     */
    private static boolean needLogonFlag = false;
    private static Map<String, String> params; //埋点自定义参数

    /**
     * Starts as a response over an empty JSON object, so it is not null before setCommonConfig
     * runs.
     */
    public static RealNameResponse commonConfig = new RealNameResponse(new JSONObject());
    /**
     * Set to null by notifyResult; getPageDataString handles that.
     */
    private static PayPwdValidateResponse pageData = new PayPwdValidateResponse(new JSONObject());

    /**
     * Receives the account module's login answer in checkLogon.
     */
    public interface LogonCallback {
        void onLogonResult(boolean onLogin);
    }

    /**
     * Maps the proxy's source type to SourceConfig's: null and EPP_ANDROID give EPP_ANDROID,
     * SN_ANDROID and SDK_ANDROID map to their namesakes, and any other value gives OTHER_ANDROID.
     */
    public static SourceConfig.SourceType getSourceType() {
        if (sourceType == null || sourceType == PrimaryRealNameProxy.SourceType.EPP_ANDROID) {
            return SourceConfig.SourceType.EPP_ANDROID;
        } else if (sourceType == PrimaryRealNameProxy.SourceType.SN_ANDROID) {
            return SourceConfig.SourceType.SN_ANDROID;
        } else if (sourceType == PrimaryRealNameProxy.SourceType.SDK_ANDROID) {
            return SourceConfig.SourceType.SDK_ANDROID;
        }
        return SourceConfig.SourceType.OTHER_ANDROID;
    }

    public static String getSourceResult() {
        // When PatchProxy.proxy reports isSupported through changeQuickRedirect, the redirected
        // result is returned and the body is skipped; the same holds in every method below that
        // makes this check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16641, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // With no source set the text "EPP_ANDROID" is returned; otherwise the type's own result
        // string.
        if (sourceType == null) {
            return "EPP_ANDROID";
        }
        return sourceType.getResult();
    }

    public static String getAppSourceName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16642, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Returns null for a null context. Only the exact package "com.mivaro.mobile.epa" gives
        // EPP_ANDROID; every other package gives SN_ANDROID.
        if (null == context)
            return null;
        if ("com.mivaro.mobile.epa".equals(context.getPackageName())) {
            return "EPP_ANDROID";
        } else {
            return "SN_ANDROID";
        }
    }

    public static void init(String appId, PrimaryRealNameProxy.SourceType sourceType, String bizId, String bizType, String jrScene, boolean closeable, PrimaryRealNameProxy.PrimaryRealNameListener listener) {
        if (PatchProxy.proxy(new Object[]{appId, sourceType, bizId, bizType, jrScene, new Byte(closeable ? (byte) 1 : (byte) 0), listener}, null, changeQuickRedirect, true, 16640, new Class[]{String.class, PrimaryRealNameProxy.SourceType.class, String.class, String.class, String.class, Boolean.TYPE, PrimaryRealNameProxy.PrimaryRealNameListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // A new params map each call, holding jrscene and, for SN_ANDROID, pgcate; it is built
        // from the arguments, not the defaulted getters, so a null jrScene is stored as null.
        params = new HashMap<>();
        params.put("jrscene", jrScene);
        if (sourceType == PrimaryRealNameProxy.SourceType.SN_ANDROID) {
            params.put("pgcate", "10009");
        }
        RealNameConfig.appId = appId;
        RealNameConfig.sourceType = sourceType;
        RealNameConfig.bizId = bizId;
        RealNameConfig.bizType = bizType;
        RealNameConfig.jrScene = jrScene;
        RealNameConfig.closeable = closeable;
        RealNameConfig.listener = listener;
    }

    /**
     * Returns bizId as init stored it, with no default.
     */
    public static String getBizId() {
        return bizId;
    }

    public static String getBizType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16643, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Null or empty bizType gives "1"; the same rule applies to jrScene below.
        if (TextUtils.isEmpty(bizType))
            return "1";
        return bizType;
    }

    public static String getJrScene() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16644, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        if (TextUtils.isEmpty(jrScene))
            return "1";
        return jrScene;
    }

    public static boolean isCloseable() {
        return closeable;
    }

    public static PrimaryRealNameProxy.PrimaryRealNameListener getListener() {
        return listener;
    }

    public static ExchangeRmdNumInterface getUserInfo() {
        return userInfo;
    }

    /**
     * The user whose real name is being set (as {@link #getUserInfo()}).
     */
    public static ExchangeRmdNumInterface getRealNameInfo() {
        return getUserInfo();
    }

    /**
     * Values the forms start with.
     */
    public static class PrnDefaultValues {
        /**
         * The phone number bound to the account, "" when there is none.
         */
        public static String getPhoneNumber() {
            ExchangeRmdNumInterface user = getUserInfo();
            String mobile = user == null ? null : user.getBindMobile();
            return mobile == null ? "" : mobile;
        }
    }

    public static boolean isEppSource() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16647, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return PrimaryRealNameProxy.SourceType.EPP_ANDROID.getResult().equals(getSourceResult())
                || PrimaryRealNameProxy.SourceType.SN_ANDROID.getResult().equals(getSourceResult());
    }

    public static boolean isNeedLogonFlag() {
        return needLogonFlag;
    }

    public static void setNeedLogonFlag(boolean needLogonFlag) {
        // Only stored here; checkLogon reads it.
        RealNameConfig.needLogonFlag = needLogonFlag;
    }

    public static void setCommonConfig(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 16649, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        // Replaces the object, so references taken earlier keep the old config.
        commonConfig = new RealNameResponse(jsonObject);
    }

    public static void resetCommonConfig() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16650, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Clears the current object in place, so code holding a reference to commonConfig sees it
        // emptied.
        commonConfig.clear();
    }

    public static void setUserInfo(ExchangeRmdNumInterface userInfo) {
        if (PatchProxy.proxy(new Object[]{userInfo}, null, changeQuickRedirect, true, 16646, new Class[]{ExchangeRmdNumInterface.class}, Void.TYPE).isSupported) {
            return;
        }

        RealNameConfig.userInfo = userInfo;
        // Logs three completeness flags of the new user info.
        LogUtils.d("UserInfo", "isUserInfoFull: " + userInfo.isUserInfoFull() + ", userInfo.isCompleteInfo: " + userInfo.isCompleteInfo() + ", userInfo.isExistRemainPIC: " + userInfo.isExistRemainPIC());
    }

    public static void checkLogon(final Context context, final RealNameConfig.LogonCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 16645, new Class[]{Context.class, RealNameConfig.LogonCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the host app package (the one named in getAppSourceName) goes through the account
        // module's login; its answer goes to callback.onLogonResult.
        if (TextUtils.equals(context.getPackageName(), "com.mivaro.mobile.epa")) {
            EPAModule.getIntance(context).getAccount_interface().gotoNeedLogon(context, new AccountAutoLoginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void autoLoginCallBack(boolean onLogin) {
                    if (PatchProxy.proxy(new Object[]{new Byte(onLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16652, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }

                    callback.onLogonResult(onLogin);
                }
            });
        } else {
            // Any other package does not log in here: the flow ends with NEED_LOGON passed to the
            // listener, needLogonFlag as the enroll value and no request code, and callback is not
            // called.
            notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult.NEED_LOGON,
                    needLogonFlag, null);
        }
    }

    public static void notifyResult(PrimaryRealNameProxy.PrimaryRealNameResult result, boolean enroll, String reqCode) {
        if (PatchProxy.proxy(new Object[]{result, new Byte(enroll ? (byte) 1 : (byte) 0), reqCode}, null, changeQuickRedirect, true, 16648, new Class[]{PrimaryRealNameProxy.PrimaryRealNameResult.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The listener runs before the clearing below, so it can still read commonConfig and the
        // page data.
        if (listener != null) {
            listener.callBack(result, enroll, reqCode);
        }
        // Afterwards the config is emptied, its lc flag set to false and the page data dropped,
        // ready for the next flow.
        resetCommonConfig();
        RealNameConfig.commonConfig.setLc(false);
        pageData = null;
    }

    public static void setPageData(PayPwdValidateResponse response) {
        // A null response is allowed and reads back as an empty string.
        pageData = response;
    }

    public static String getPageDataString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16651, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Empty string after notifyResult has dropped the page data; otherwise the text of its
        // params.
        if (pageData == null)
            return "";
        return pageData.params.toString();
    }

    /**
     * Null until init has run.
     */
    public static Map<String, String> getParams() {
        return params;
    }
}
