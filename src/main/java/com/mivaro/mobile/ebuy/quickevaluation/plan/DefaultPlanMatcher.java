/*
 * Decides whether a requested plan code is the active one for a scene and key, falling back to a
 * caller-supplied default when the A/B configuration yields no plan code.
 */
package com.mivaro.mobile.ebuy.quickevaluation.plan;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DefaultPlanMatcher implements PlanMatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean matches(String scene, String key, String defaultPlanCode, String planCode) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{scene, key, defaultPlanCode, planCode}, this, changeQuickRedirect, false, 8373, new Class[]{String.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String config_PlanCode = PlanCodeHelper.getPlanCode(scene, key);
        // Null and empty both count as missing, e.g. configuration data with no planCode field, so
        // defaultPlanCode is used.
        if (TextUtils.isEmpty(config_PlanCode)) {
            config_PlanCode = defaultPlanCode;
        }
        // TextUtils.equals treats two nulls as equal.
        return TextUtils.equals(config_PlanCode, planCode);
    }
}
