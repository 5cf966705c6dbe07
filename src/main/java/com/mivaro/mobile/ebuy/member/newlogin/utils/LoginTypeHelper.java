/*
 * Decides which third-party quick-login option to offer. An option counts as available only when
 * its LoginSwitches flag is on and the matching package is installed, which the three
 * is...Available checks test and every other method reuses. getAssociatedLoginType parses cached
 * account-binding JSON and returns a numeric code for the first bound account that is also
 * available. The two text methods return a label in the order Weixin, Alipay, QQ, falling back to
 * the password-login label. Each method first gives a PatchProxy patch the chance to supply the
 * result.
 */
package com.mivaro.mobile.ebuy.member.newlogin.utils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.myebuy.associatedtype.net.QueryAccountBindTask;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.AccountAssociatedInfo;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginTypeHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getAssociatedLoginType() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7462, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Cached binding info is kept as a JSON string, and an empty or missing value means
        // nothing is known, so the result is -1.
        String jObjectValue = SuningSP.getInstance().getPreferencesVal("account_associated_info", "");
        if (TextUtils.isEmpty(jObjectValue)) {
            return -1;
        }

        try {
            // A malformed string throws JSONException, which is caught below, and the method then
            // returns -1.
            JSONObject jsonObject = new JSONObject(jObjectValue);
            AccountAssociatedInfo associatedInfo = QueryAccountBindTask.parseAssociatedInfo(jsonObject);
            // Statement order sets priority, not code size: with Weixin and QQ both bound and
            // available the result is 301, even though Alipay's 303 is checked before QQ's 302.
            if (associatedInfo.isWeixinAssociated() && isWeixinAvailable()) {
                return 301;
            }
            if (associatedInfo.isAlipayAssociated() && isAlipayAvailable()) {
                return 303;
            }
            if (associatedInfo.isQQAssociated() && isQQAvailable()) {
                return 302;
            }
            // Code 304 needs the pullEPP switch at "1" (default "0"), an EPP binding,
            // isEppLoginEnabled, and an activity that answers the authorize intent. The package
            // query comes last, so it runs only when the cheaper tests pass.
            if ("1".equals(SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance())
                    .getSwitchValue("pullEPP", "0")) &&
                    associatedInfo.isEppAssociated() &&
                    LoginSwitches.isEppLoginEnabled() &&
                    !TextUtils.isEmpty(getEpaActivityName())) {
                return 304;
            }
        } catch (JSONException e) {
            StringBuilder sbTag = new StringBuilder();
            sbTag.append("getAccountAssociatedInfo ");
            sbTag.append(e.getMessage());
        }

        // Reached when no bound option is available or parsing failed.
        return -1;
    }

    public static String getPreferredLoginText(ArrayList<String> arrayList) {
        Object[] params = new Object[]{arrayList};
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7465, new Class[]{ArrayList.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns the first label that is both in arrayList and available, checked in the order
        // Weixin, Alipay, QQ; a null or empty list, or no match, gives this default.
        String loginText = "密码登录";
        if (arrayList == null || arrayList.isEmpty()) {
            return loginText;
        }
        // contains compares whole strings, so a list entry must equal the label text exactly to be
        // picked.
        if (arrayList.contains("微信快捷登录") && isWeixinAvailable()) {
            return "微信快捷登录";
        } else if (arrayList.contains("支付宝快捷登录") && isAlipayAvailable()) {
            return "支付宝快捷登录";
        } else if (arrayList.contains("QQ快捷登录") && isQQAvailable()) {
            return "QQ快捷登录";
        }
        return loginText;
    }

    public static String getLoginButtonText() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7464, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same priority as getPreferredLoginText but with no candidate list, so the first
        // available option wins.
        if (isWeixinAvailable()) {
            return "微信快捷登录";
        } else if (isAlipayAvailable()) {
            return "支付宝快捷登录";
        } else if (isQQAvailable()) {
            return "QQ快捷登录";
        }
        return "密码登录";
    }

    /**
     * Returns the class name of the first activity that resolves the epaAuthorize action with the
     * epa category, or "" when none resolves or the entry lacks activity info;
     * getAssociatedLoginType treats "" as unavailable.
     */
    private static String getEpaActivityName() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7463, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String activityName = "";
        Intent intent = new Intent();
        intent.setAction("com.mivaro.mobile.epaAuthorize");
        intent.addCategory("com.mivaro.mobile.epa");
        List<ResolveInfo> resolveInfoList = LoginApplication.getInstance().getAppInstance().getPackageManager()
                .queryIntentActivities(intent, 0);
        if (resolveInfoList != null && !resolveInfoList.isEmpty()) {
            ResolveInfo resolveInfo = resolveInfoList.get(0);
            if (resolveInfo != null) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                    activityName = activityInfo.name;
                }
            }
        }
        return activityName;
    }

    public static boolean isQQAvailable() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7468, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // && short-circuits, so the installed-package lookup runs only when the switch is on; the
        // other two availability checks work the same way.
        return LoginSwitches.isQQLoginEnabled() &&
                LoginUtil.isPackageInstalled(LoginApplication.getInstance().getAppInstance(),
                "com.tencent.mobileqq");
    }

    public static boolean isAlipayAvailable() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7467, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return LoginSwitches.isAliPayLoginEnabled() &&
                LoginUtil.isPackageInstalled(LoginApplication.getInstance().getAppInstance(), "com.eg.android.AlipayGphone");
    }

    public static boolean isWeixinAvailable() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7466, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return LoginSwitches.isWeixinLoginEnabled() &&
                LoginUtil.isPackageInstalled(LoginApplication.getInstance().getAppInstance(), "com.tencent.mm");
    }
}
