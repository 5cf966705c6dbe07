/*
 * Answers logon and verification questions about the current user and starts the logon flow when
 * one is needed. isLogon picks its source by entry point, and getAuthstate builds on getAuthFlag,
 * which reads the cached user from ExchangeRmdNumUtil.
 */
package com.mivaro.mobile.epa.ebuyredpacket.account.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.accountmodule.accountdagger.AccountAutoLoginListener;
import com.mivaro.mobile.epa.accountmodule.accountdagger.EPAModule;
import com.mivaro.mobile.epa.ebuyredpacket.utils.EbuyRedPacketEntryHelp;
import com.mivaro.mobile.epa.exchangerandomnum.ExchangeRmdNumUtil;
import com.mivaro.mobile.epa.logon.LogonSdkManager;

public class AutoLoginUtils {

    public static final String NOT_AUTH = "01";// 未认证

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 跳登陆
     *
     * @param listener
     */
    public static void autoLogin(Context mContext,
                                 AccountAutoLoginListener listener) {
        // A patch supplied through changeQuickRedirect can take over any method here; its result
        // is then returned unchanged.
        if (PatchProxy.proxy(new Object[]{mContext, listener}, null, changeQuickRedirect, true, 11349, new Class[]{Context.class, AccountAutoLoginListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Hands the context and listener to the account module's gotoNeedLogon; this class keeps
        // no record of the outcome.
        EPAModule.getIntance(mContext).getAccount_interface().gotoNeedLogon(mContext, listener);
    }

    public static boolean isLogon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11350, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 判断是不是从易付宝入口进来的
        if (EbuyRedPacketEntryHelp.getInstance().isFromEpa()) {
            return LogonSdkManager.isLogon();
        } else {
            // For other entry points, a non-empty logon id on the cached user counts as logged on;
            // null or "" means not logged on.
            String logId = ExchangeRmdNumUtil.getUser().getLogonId();
            return !TextUtils.isEmpty(logId);
        }
    }

    /**
     * 获取用户认证标识
     *
     * @return 认证标识，没有时返回空串
     */
    public static String getAuthFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11351, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null flag becomes "", so callers never receive null.
        if (ExchangeRmdNumUtil.getUser().getAuthFlagSimple() != null) {
            return ExchangeRmdNumUtil.getUser().getAuthFlagSimple();
        } else {
            return "";
        }
    }

    public static boolean getAuthstate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11352, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only for a non-empty flag other than NOT_AUTH: "01" gives false, and a null flag
        // turns into "" and also gives false.
        return (!TextUtils.isEmpty(getAuthFlag())) && (!NOT_AUTH.equals(getAuthFlag()));

    }
}
