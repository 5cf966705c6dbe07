/*
 * Answers yes/no questions about login features by reading string flags, most from SwitchManager
 * switch values and three from locally stored preference values. Each flag counts as on only when
 * its string is exactly "1". The second argument to getSwitchValue or getPreferencesVal is the
 * fallback: with "0" a feature stays off until configured, and with "1" it stays on until set to
 * something else. Every method except the last two first lets PatchProxy supply a patched result.
 * The class keeps no state beyond the static changeQuickRedirect that this patch check reads.
 */
package com.mivaro.mobile.ebuy.member.newlogin.utils;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.member.newlogin.LoginApplication;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class LoginSwitches {
    /**
     * Handed to PatchProxy.proxy on every call; the Robust library consults it to decide whether
     * the call is answered by a loaded patch instead of the code below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isKefuPhoneEnabled() {
        Object[] params = new Object[0];
        // When a patch handles the call, isSupported is true and result holds a boxed Boolean,
        // which is unboxed and returned; otherwise control falls through to the switch lookup.
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7451, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Default "0" keeps this off when no value is stored, and any other string, such as "true"
        // or "01", also counts as off.
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("kefuphone", "0"));
    }

    public static boolean isLoginFreeEnabled() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7452, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("loginfree", "0"));
    }

    public static boolean isLoginTabMessageEnabled() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7453, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Default "1" keeps this on until the switch is set to something else; the same holds for
        // the three switches that follow.
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("logintabmes", "1"));
    }

    public static boolean isWeixinLoginEnabled() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7454, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("weixinLogin", "1"));
    }

    public static boolean isQQLoginEnabled() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7455, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("QQLogin", "1"));
    }

    public static boolean isAliPayLoginEnabled() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7456, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("NewAliPayLogin", "1"));
    }

    public static boolean isEppLoginEnabled() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7457, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Takes its SwitchManager context from LoginApplication rather than
        // BaseModule.getApplication(), and defaults to "0".
        return "1".equals(SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance())
                .getSwitchValue("eppLogin", "0"));
    }

    public static boolean isAccountErrorFlagSet() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7458, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Reads a locally stored preference instead of a switch; only the exact string "1" gives
        // true, so a stored "2" returns false.
        return "1".equals(SuningSP.getInstance().getPreferencesVal("accountErrorTimes", "0"));
    }

    public static boolean isNewLastLogin() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7459, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Local preference defaulting to "1", so this is on until the stored value changes.
        return "1".equals(SuningSP.getInstance().getPreferencesVal("newLastLogin", "1"));
    }

    public static boolean isOneKeyBindingLogin() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7460, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return "1".equals(SuningSP.getInstance().getPreferencesVal("oneKeyLogin_bindingLogin", "1"));
    }

    public static boolean isCheckboxEnabled() {
        Object[] params = new Object[0];
        PatchProxyResult proxyResult = PatchProxy.proxy(params, null, changeQuickRedirect, true, 7461, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // TextUtils.equals with a non-null literal gives the same result as "1".equals; the
        // default is "0".
        return TextUtils.equals("1", SwitchManager.getInstance(LoginApplication.getInstance().getAppInstance()).getSwitchValue("checkbox", "0"));
    }

    /**
     * Server switch for the SMS-code entry on the union login page, off ("0") until configured.
     */
    public static boolean canJumpPushLogin() {
        // Unlike the methods above, this reads the switch directly with no patch step.
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("jumpPushLogin", "0"));
    }

    /**
     * Server switch limiting how often the same SMS-check error is shown, off ("0") until configured.
     */
    public static boolean isErrorLimitEnabled() {
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("loginErrorLimit", "0"));
    }
}
