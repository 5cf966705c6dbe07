/*
 * Keeps feature switches by key in a static map and reads two of them: PRNProtocolSwitch
 * pre-checks the protocol box, and PRNForcePwdSet reports whether setting a password is forced.
 * updateModuleSwitches must have run with a non-empty list before any lookup can find a switch.
 * Until then every lookup gives null and both switches read as off.
 */
package com.mivaro.mobile.epa.primaryrealname.util;

import android.widget.CheckBox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.switchmodule.model.ModuleSwitchBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 对外实名业务的功能开关
 */

public class ModuleSwitchUtil {
    /**
     * Created on the first non-empty update and never cleared; later beans replace earlier ones
     * with the same module key.
     */
    private static Map<String, ModuleSwitchBean> moduleSwitchMap;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ModuleSwitchBean getModuleSwitch(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 16657, new Class[]{String.class}, ModuleSwitchBean.class);
        if (result.isSupported) {
            return (ModuleSwitchBean) result.result;
        }

        // Null both when no switches were loaded and when the key is missing.
        if (moduleSwitchMap == null || moduleSwitchMap.isEmpty()) {
            return null;
        } else {
            return moduleSwitchMap.get(key);
        }
    }

    public static void applyProtocolSwitch(CheckBox protocolCbx) {
        if (PatchProxy.proxy(new Object[]{protocolCbx}, null, changeQuickRedirect, true, 16654, new Class[]{CheckBox.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the exact lowercase status "open" checks the box; any other status or a missing
        // switch leaves the box as it is, never unchecking it.
        if (ModuleSwitchUtil.getModuleSwitch("PRNProtocolSwitch") != null
                && "open".equals(ModuleSwitchUtil.getModuleSwitch("PRNProtocolSwitch").getModuleStatus()))
            protocolCbx.setChecked(true);
    }

    public static boolean isForcePwdSetOpen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16655, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Same "open" test as above; true only when the switch exists with that status.
        if (ModuleSwitchUtil.getModuleSwitch("PRNForcePwdSet") != null
                && "open".equals(ModuleSwitchUtil.getModuleSwitch("PRNForcePwdSet").getModuleStatus()))
            return true;
        else
            return false;
    }

    public static void updateModuleSwitches(List<ModuleSwitchBean> moduleSwitchbeans) {
        if (PatchProxy.proxy(new Object[]{moduleSwitchbeans}, null, changeQuickRedirect, true, 16656, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty list leaves the map untouched, so previously loaded switches stay.
        if (moduleSwitchbeans.isEmpty())
            return;
        if (moduleSwitchMap == null)
            moduleSwitchMap = new HashMap<String, ModuleSwitchBean>();
        for (ModuleSwitchBean bean : moduleSwitchbeans) {
            if (moduleSwitchMap != null) {
                moduleSwitchMap.put(bean.getModuleKey(), bean);
            }
        }
    }
}
