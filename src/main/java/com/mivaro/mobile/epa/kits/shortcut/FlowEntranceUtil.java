/*
 * Static helper that flips an app component between disabled and its manifest default state
 * through PackageManager.
 */
package com.mivaro.mobile.epa.kits.shortcut;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FlowEntranceUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Throws even when reached through reflection, so no instance can exist.
     */
    private FlowEntranceUtil() throws InstantiationException {
        throw new InstantiationException("This class is not for instantiation");
    }

    /**
     * 在禁用与默认状态之间切换组件
     *
     * @param context
     * @param entranceService
     */
    public static void toggleFlowEntrance(Context context, Class entranceService) {
        if (PatchProxy.proxy(new Object[]{context, entranceService}, null, changeQuickRedirect, true, 12428, new Class[]{Context.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, entranceService);
        // Default or enabled becomes disabled, and any other state, such as disabled, goes back to
        // default, meaning the manifest's own enabled value. DONT_KILL_APP keeps the app process
        // running after the change. Called twice on a component that is enabled in the manifest,
        // it first disables the component and then restores it.
        int result = packageManager.getComponentEnabledSetting(componentName);
        if (result == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT || result == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        } else {
            packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }
    }
}
