/*
 * Brand implementation that reports the fixed name "samsung", the value AndroidSystemFactory
 * matches before creating it.
 */
package com.mivaro.mobile.paysdk.kernel.system.iml;

import com.meituan.robust.ChangeQuickRedirect;

public class SamsungSystem extends AbstractAndroidSystem {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public String androidOperateSystemName() {
        return com.mivaro.mobile.paysdk.kernel.system.AndroidSystem.SAMSUNG;
    }
}
