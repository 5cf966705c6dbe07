/*
 * Reports whether the digit order of the keyboard should be shuffled, by reading the
 * "keyboardDisorder" entry from the switch module. The result is true only when that entry exists
 * and its module status equals "open", and false otherwise.
 */
package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.switchmodule.SwitchProxy;

/**
 *键盘打乱开关工具类
 */
public class KeyboardDisorderSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean isDisorderEnabled() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11099, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        } else {
            return SwitchProxy.getNewSwitchData("keyboardDisorder") != null ? "open".equals(SwitchProxy.getNewSwitchData("keyboardDisorder").getModuleStatus()) : false;
        }
    }
}
