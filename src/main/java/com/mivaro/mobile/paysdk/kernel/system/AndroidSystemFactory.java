/*
 * Chooses an AndroidSystem implementation for the running device from Build.MANUFACTURER. The
 * manufacturer string is lowercased and compared with the AndroidSystem name constants. A match
 * creates the corresponding brand class, and any other value gets an anonymous
 * AbstractAndroidSystem whose name is the lowercased manufacturer itself. A new instance is built
 * on every call, and a Robust patch may replace the whole lookup.
 */
package com.mivaro.mobile.paysdk.kernel.system;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.system.iml.AbstractAndroidSystem;
import com.mivaro.mobile.paysdk.kernel.system.iml.HuaweiSystem;
import com.mivaro.mobile.paysdk.kernel.system.iml.MeizuSystem;
import com.mivaro.mobile.paysdk.kernel.system.iml.OppoSystem;
import com.mivaro.mobile.paysdk.kernel.system.iml.SamsungSystem;
import com.mivaro.mobile.paysdk.kernel.system.iml.SmartisanSystem;
import com.mivaro.mobile.paysdk.kernel.system.iml.VivoSystem;
import com.mivaro.mobile.paysdk.kernel.system.iml.XiaomiSystem;

public class AndroidSystemFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static com.mivaro.mobile.paysdk.kernel.system.AndroidSystem findAndroidSystem() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 18531, new Class[]{}, com.mivaro.mobile.paysdk.kernel.system.AndroidSystem.class);
        if (proxyResult.isSupported) {
            return (com.mivaro.mobile.paysdk.kernel.system.AndroidSystem) proxyResult.result;
        }
        com.mivaro.mobile.paysdk.kernel.system.AndroidSystem androidSystem = null;
        // The constants are all lowercase, so "Xiaomi" and "XIAOMI" both reach the XIAOMI case
        // after lowering.
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // A String switch compares with equals, so only an exact lowercase match selects a brand
        // class; any other value falls to default.
        switch (manufacturer) {
            case com.mivaro.mobile.paysdk.kernel.system.AndroidSystem.XIAOMI:
                androidSystem = new XiaomiSystem();
                break;
            case com.mivaro.mobile.paysdk.kernel.system.AndroidSystem.HUAWEI:
                androidSystem = new HuaweiSystem();
                break;
            case com.mivaro.mobile.paysdk.kernel.system.AndroidSystem.SAMSUNG:
                androidSystem = new SamsungSystem();
                break;
            case com.mivaro.mobile.paysdk.kernel.system.AndroidSystem.MEIZU:
                androidSystem = new MeizuSystem();
                break;
            case com.mivaro.mobile.paysdk.kernel.system.AndroidSystem.OPPO:
                androidSystem = new OppoSystem();
                break;
            case com.mivaro.mobile.paysdk.kernel.system.AndroidSystem.VIVO:
                androidSystem = new VivoSystem();
                break;
            case com.mivaro.mobile.paysdk.kernel.system.AndroidSystem.SMARTISAN:
                androidSystem = new SmartisanSystem();
                break;
            // Fallback for unlisted manufacturers: only the name method is overridden, returning
            // the raw lowercased manufacturer, so callers still get a non-null AndroidSystem.
            default:
                androidSystem = new AbstractAndroidSystem() {

                    @Override
                    public String androidOperateSystemName() {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 18532, new Class[]{}, String.class);
                        if (proxyResult.isSupported) {
                            return (String) proxyResult.result;
                        }
                        // Reads Build.MANUFACTURER again at call time instead of reusing the
                        // switch variable, giving the same lowercase string.
                        return Build.MANUFACTURER.toLowerCase();
                    }
                };
                break;
        }
        // Every branch assigns androidSystem, so the initial null is never returned unpatched.
        return androidSystem;
    }
}
