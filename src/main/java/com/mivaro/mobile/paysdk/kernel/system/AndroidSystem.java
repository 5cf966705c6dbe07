/*
 * Contract for a manufacturer-specific system helper, with lowercase manufacturer names that
 * AndroidSystemFactory matches against Build.MANUFACTURER.
 */
package com.mivaro.mobile.paysdk.kernel.system;

import android.content.Context;

public interface AndroidSystem {
    String MEIZU = "meizu";
    String XIAOMI = "xiaomi";
    String HUAWEI = "huawei";
    String SMARTISAN = "smartisan";
    String OPPO = "oppo";
    String VIVO = "vivo";
    String SAMSUNG = "samsung";

    String androidOperateSystemName();

    void jumpToSettings(Context context);
}
