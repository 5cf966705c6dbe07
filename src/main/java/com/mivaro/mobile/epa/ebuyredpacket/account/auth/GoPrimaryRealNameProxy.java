/*
 * Starts first-level real-name verification and reports the outcome to optional success and
 * failure listeners. The public overloads lead into one another. SourceType arguments become their
 * string codes, with null falling back to "1". Missing flags default to showing the success page.
 * Missing listeners stay null. The last overload checks EbuyRedPacketEntryHelp.isFromEpa. If true,
 * it runs PrimaryRealNameProxy.gotoRealName with the app version, cookie store and source ids,
 * then maps its result code to listener calls. If false, it hands the work to the host app through
 * the helper's onNeedRealNameAuth callback. Every method first lets PatchProxy run a loaded patch
 * in its place.
 */
package com.mivaro.mobile.epa.ebuyredpacket.account.auth;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.ebuyredpacket.EbuyRedPacketProxy;
import com.mivaro.mobile.epa.ebuyredpacket.account.net.RegisterNetDataHelper;
import com.mivaro.mobile.epa.ebuyredpacket.account.utils.AutoLoginUtils;
import com.mivaro.mobile.epa.ebuyredpacket.utils.EbuyRedPacketEntryHelp;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.utils.DeviceInfoUtil;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.logon.LogonSdkManager;
import com.mivaro.mobile.epa.primaryrealname.PrimaryRealNameProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 一级实名认证
 */
public class GoPrimaryRealNameProxy {
    /**
     * Log tag used by the debug messages in the auth flow.
     */
    private static final String TAG = "PrimaryRealNameUtil";
    /**
     * Single shared instance, created on the first getInstance call and reused after that.
     */
    private static GoPrimaryRealNameProxy mInstance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static GoPrimaryRealNameProxy getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11330, new Class[0], GoPrimaryRealNameProxy.class);
        if (result.isSupported) {
            return (GoPrimaryRealNameProxy) result.result;
        }
        // Lazy creation: the instance is built only when it is first requested.
        if (mInstance == null) {
            mInstance = new GoPrimaryRealNameProxy();
        }
        return mInstance;
    }

    /**
     * Called with no arguments when verification succeeds, on either branch.
     */
    public interface GoPrimaryRealNameAuthListener {
        void onResponse();
    }

    /**
     * status is "1" for a failure and "2" for a cancel. The message comes from the verification
     * module or from a fixed text.
     */
    public interface GoPrimaryRealNameAuthFailListener {
        void onFail(String status, String message);
    }

    /**
     * 触发场景
     */
    public enum SourceType {

        /**
         * 默认
         */
        SOURCE_DEFAULT("1"),
        /**
         * 新默认
         */
        SOURCE_NEWDEFAULT("92"),
        /**
         * 支付码界面
         */
        SOURCE_PAY_CODE("55"),
        /**
         * 银行卡列表界面
         */
        SOURCE_BANK_CARD("56"),
        /**
         * 个人资料界面
         */
        SOURCE_USER_INFO("57"),
        /**
         * 账户余额界面
         */
        SOURCE_ACCOUNT_BALANCE("58"),
        /**
         * 用户权限界面
         */
        SOURCE_USER_PRIVILEGE("59"),
        /**
         * 绑定手机界面
         */
        SOURCE_BIND_PHONE("60"),
        /**
         * 安全中心界面
         */
        SOURCE_SECURITY_CENTER("61"),
        /**
         * 重置支付密码
         */
        SOURCE_RESET_PAY_PWD("62"),
        /**
         * 支付设置
         */
        SOURCE_PAY_SETTING("63"),
        /**
         * 红包兑换
         */
        SOURCE_RED_CONVERT("1127"),
        /**
         * 世界杯活动
         */
        SOURCE_WORLD_CUP("1135"),
        /**
         * 红包
         */
        SOURCE_RED_ENVELOPE("1128"),
        /**
         * 易购红包
         */
        SOURCE_EBUY_REDPKG("68");

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Lookup from string code to constant, used by fromString. Enum constants are built before
         * this static field, so values() is already complete when the block below runs.
         */
        private static final Map<String, SourceType> stringToEnum = new HashMap<>();

        static {
            for (SourceType env : values()) {
                // Each key is the constant's code from toString, so "68" maps to
                // SOURCE_EBUY_REDPKG. A repeated code would overwrite the earlier entry, but all
                // fifteen codes here differ.
                stringToEnum.put(env.toString(), env);
            }
        }

        /**
         * Numeric code sent as the action or auth source id when a SourceType is turned into a
         * string.
         */
        private String value;

        SourceType(String value) {
            this.value = value;
        }

        /**
         * Returns the code rather than the constant name, so SOURCE_PAY_CODE prints as "55". The
         * map keys and the conversion in the SourceType overloads both rely on this.
         */
        public String toString() {
            return this.value;
        }

        public static SourceType fromString(String s) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 11342, new Class[]{String.class}, SourceType.class);
            if (result.isSupported) {
                return (SourceType) result.result;
            }
            // Returns null for any code not in the map, such as "999" or null. Callers must handle
            // a null result.
            return stringToEnum.get(s);
        }
    }

    /**
     * 去实名认证
     *
     * @param activity
     */
    public void doPrimaryRealNameAuth(Activity activity, SourceType activeSourceType, SourceType authSourceType) {
        if (PatchProxy.proxy(new Object[]{activity, activeSourceType, authSourceType}, this, changeQuickRedirect, false, 11331, new Class[]{Activity.class, SourceType.class, SourceType.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with the success page shown and no listeners, so the result is not reported to
        // the caller.
        doPrimaryRealNameAuth(activity, activeSourceType, authSourceType, true, null, null);
    }

    /**
     * 去实名认证
     *
     * @param activity       activity实例
     * @param activeSourceId 主动触发来源
     * @param authSourceId   认证触发来源
     */
    public void doPrimaryRealNameAuth(Activity activity, String activeSourceId, String authSourceId) {
        if (PatchProxy.proxy(new Object[]{activity, activeSourceId, authSourceId}, this, changeQuickRedirect, false, 11332, new Class[]{Activity.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // String-id variant of the above: success page shown, no listeners.
        doPrimaryRealNameAuth(activity, activeSourceId, authSourceId, true, null, null);
    }

    /**
     * 去实名认证, 包含主动调用成功接口回调
     *
     * @param activity             activity实例
     * @param activeSourceId       主动触发来源
     * @param authSourceId         认证触发来源
     * @param goPrimaryRealNameAuthListener
     */
    public void doPrimaryRealNameAuth(final Activity activity, final String activeSourceId, final String authSourceId,
                                      final GoPrimaryRealNameAuthListener goPrimaryRealNameAuthListener,
                                      final GoPrimaryRealNameAuthFailListener failListener) {
        if (PatchProxy.proxy(new Object[]{activity, activeSourceId, authSourceId, goPrimaryRealNameAuthListener, failListener}, this, changeQuickRedirect, false, 11333, new Class[]{Activity.class, String.class, String.class, GoPrimaryRealNameAuthListener.class, GoPrimaryRealNameAuthFailListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Adds the default of showing the success page and keeps both listeners.
        doPrimaryRealNameAuth(activity, activeSourceId, authSourceId, true, goPrimaryRealNameAuthListener, failListener);
    }

    /**
     * 去实名认证, 包含主动调用成功接口回调
     *
     * @param activity
     * @param activeSourceType              主动触发来源
     * @param authSourceType                认证触发来源
     * @param goPrimaryRealNameAuthListener
     */
    public void doPrimaryRealNameAuth(final Activity activity, final SourceType activeSourceType, final SourceType authSourceType,
                                      final GoPrimaryRealNameAuthListener goPrimaryRealNameAuthListener) {
        if (PatchProxy.proxy(new Object[]{activity, activeSourceType, authSourceType, goPrimaryRealNameAuthListener}, this, changeQuickRedirect, false, 11334, new Class[]{Activity.class, SourceType.class, SourceType.class, GoPrimaryRealNameAuthListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the success page and passes no failure listener, so a failure or cancel reaches no
        // caller code.
        doPrimaryRealNameAuth(activity, activeSourceType, authSourceType, true, goPrimaryRealNameAuthListener, null);
    }

    /**
     * 去实名认证, 包含主动调用成功接口回调
     *
     * @param activity                      activity实例
     * @param activeSourceType              主动触发来源
     * @param authSourceType                认证触发来源
     * @param isShowSuccessPage             是否显示成功页面
     * @param goPrimaryRealNameAuthListener
     */
    public void doPrimaryRealNameAuth(final Activity activity, final SourceType activeSourceType, final SourceType authSourceType, final boolean isShowSuccessPage,
                                      final GoPrimaryRealNameAuthListener goPrimaryRealNameAuthListener,
                                      final GoPrimaryRealNameAuthFailListener failListener) {
        // PatchProxy takes the boolean as a Byte, 1 or 0, while the type array still lists
        // Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{activity, activeSourceType, authSourceType, new Byte(isShowSuccessPage ? (byte) 1 : (byte) 0), goPrimaryRealNameAuthListener, failListener}, this, changeQuickRedirect, false, 11335, new Class[]{Activity.class, SourceType.class, SourceType.class, Boolean.TYPE, GoPrimaryRealNameAuthListener.class, GoPrimaryRealNameAuthFailListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // 默认是1
        String actionType;
        String authType;
        // A null source falls back to "1", the same code as SOURCE_DEFAULT. For example, (null,
        // SOURCE_EBUY_REDPKG) becomes actionType "1" and authType "68".
        if (activeSourceType == null) {
            actionType = "1";
        } else {
            actionType = activeSourceType.toString();
        }
        if (authSourceType == null) {
            authType = "1";
        } else {
            authType = authSourceType.toString();
        }
        // Continues with plain string ids, so both the enum and string entry points end up in the
        // same path.
        doPrimaryRealNameAuth(activity, actionType, authType, isShowSuccessPage, goPrimaryRealNameAuthListener, failListener);
    }

    /**
     * 去实名认证, 包含主动调用成功接口回调
     *
     * @param activity
     * @param activeSourceId                主动触发来源
     * @param authSourceId                  认证触发来源
     * @param isShowSuccessPage             是否显示成功页面
     * @param goPrimaryRealNameAuthListener
     */
    public void doPrimaryRealNameAuth(final Activity activity, final String activeSourceId, final String authSourceId, final boolean isShowSuccessPage,
                                      final GoPrimaryRealNameAuthListener goPrimaryRealNameAuthListener,
                                      final GoPrimaryRealNameAuthFailListener failListener) {
        if (PatchProxy.proxy(new Object[]{activity, activeSourceId, authSourceId, new Byte(isShowSuccessPage ? (byte) 1 : (byte) 0), goPrimaryRealNameAuthListener, failListener}, this, changeQuickRedirect, false, 11336, new Class[]{Activity.class, String.class, String.class, Boolean.TYPE, GoPrimaryRealNameAuthListener.class, GoPrimaryRealNameAuthFailListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passes true for isLogonSDK and moves on to the overload that does the real work.
        doPrimaryRealNameAuth(activity, activeSourceId, authSourceId, isShowSuccessPage, goPrimaryRealNameAuthListener, failListener, true);
    }

    /**
     * 去实名认证, 包含主动调用成功接口回调
     *
     * @param activity
     * @param activeSourceId   主动触发来源
     * @param authSourceId     认证触发来源
     * @param isShowSuccessPage   是否显示成功页面
     * @param goPrimaryRealNameAuthListener
     * @param isLogonSDK
     */
    public void doPrimaryRealNameAuth(final Activity activity, final String activeSourceId, final String authSourceId, final boolean isShowSuccessPage,
                                      final GoPrimaryRealNameAuthListener goPrimaryRealNameAuthListener,
                                      final GoPrimaryRealNameAuthFailListener failListener,
                                      boolean isLogonSDK){
        if (PatchProxy.proxy(new Object[]{activity, activeSourceId, authSourceId, new Byte(isShowSuccessPage ? (byte) 1 : (byte) 0), goPrimaryRealNameAuthListener, failListener,
                new Byte(isLogonSDK ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11337, new Class[]{Activity.class, String.class, String.class, Boolean.TYPE, GoPrimaryRealNameAuthListener.class, GoPrimaryRealNameAuthFailListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d(TAG, "doPrimaryRealNameAuth");
        // The branch decides who runs verification: the built-in PrimaryRealNameProxy flow, or the
        // host app's callback.
        if (EbuyRedPacketEntryHelp.getInstance().isFromEpa()) {
            // The activity, cookie store, both source ids and the success-page flag all go to the
            // verification module. The module's result comes back only through the listener below.
            PrimaryRealNameProxy.gotoRealName(null, PrimaryRealNameProxy.SourceType.EPP_ANDROID, DeviceInfoUtil.getVerName(EpaKitsApplication.getInstance()),
                    activity, VolleyRequestController.getInstance().getCookieStore(), activeSourceId, authSourceId, isShowSuccessPage, new PrimaryRealNameProxy.PrimaryRealNameListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callBack(PrimaryRealNameProxy.PrimaryRealNameResult resultCode, boolean resultStatus, String errorMessage) {
                    if (PatchProxy.proxy(new Object[]{resultCode, new Byte(resultStatus ? (byte) 1 : (byte) 0), errorMessage}, this, changeQuickRedirect, false, 11338, new Class[]{PrimaryRealNameProxy.PrimaryRealNameResult.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Runs before the result-code switch, so a user-info query starts for every
                    // result code whenever resultStatus is true and the logon manager reports a
                    // login.
                    if (resultStatus) {
                        if (LogonSdkManager.isLogon()) {
                            RegisterNetDataHelper registerNetDataHelper = new RegisterNetDataHelper();
                            registerNetDataHelper.queryUserInfo();
                        }
                    }
                    // Only these four codes are handled. The default case does nothing, so an
                    // unknown result triggers no listener call.
                    switch (resultCode) {
                        case SUCCESS:
                            // getUser can return null, and it is checked before setting the
                            // password status, which also lets this case run when no user object
                            // is loaded.
                            if (ExchangeRmdNumUtil.getUser() != null) {
                                ExchangeRmdNumUtil.getUser().setSimplepwdStatus("1");// 有支付密码了
                            }
                            LogUtils.d(TAG, "PRN SUCCESS");
                            if (goPrimaryRealNameAuthListener != null) {
                                goPrimaryRealNameAuthListener.onResponse();
                            }
                            break;
                        case FAIL:
                            LogUtils.d(TAG, "PRN FAIL");
                            if (failListener != null) {
                                failListener.onFail("1", errorMessage);
                            }
                            break;
                        // Starts auto-login with a null second argument and calls neither
                        // listener, so the caller gets no result for this case.
                        case NEED_LOGON:
                            AutoLoginUtils.autoLogin(activity, null);
                            LogUtils.d(TAG, "PRN NEED_LOGON");
                            break;
                        case CANCEL:
                            LogUtils.d(TAG, "PRN CANCEL");
                            // Cancel reports status "2", which lets a failure listener tell a
                            // cancel apart from a FAIL, which reports "1".
                            if (failListener != null) {
                                failListener.onFail("2", errorMessage);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }else{
            // On this branch the source ids and isShowSuccessPage are not passed on. An empty
            // string is sent as the source, and the helper's registered callback owns the flow.
            EbuyRedPacketEntryHelp.getInstance().onNeedRealNameAuth(activity, "", new EbuyRedPacketProxy.OnExternalCallBackResult() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCallBackResult(boolean result) {
                    if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11339, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The host app's callback returns only a boolean. True maps to onResponse and
                    // false to onFail with status "1" and a fixed message, so the host app cannot
                    // report a cancel here.
                    if (result) {
                        if (goPrimaryRealNameAuthListener != null) {
                            goPrimaryRealNameAuthListener.onResponse();
                        }
                    }else{
                        if (failListener != null) {
                            failListener.onFail("1", "实名认证失败，请稍后重试");
                        }
                    }
                }
            });
        }
    }
}
