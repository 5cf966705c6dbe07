/*
 * Reads remote feature switches through SwitchManager and turns each one into a boolean. Every
 * method looks up one named switch with default "0" and returns true only when the stored value is
 * exactly "1". A missing switch, "0" or any other text therefore reads as off. A patch installed
 * in changeQuickRedirect can supply the result first.
 */
package com.mivaro.mobile.ebuy.transaction.service.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

public class TSSwitchUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean getCart4PluginSwitch(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10244, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // TransactionIntent.toNewCart4 reads this switch to choose between its two page routes.
        return "1".equals(SwitchManager.getInstance(context).getSwitchValue("Cart4_Plugin", "0"));
    }

    public static boolean getNewSliderDialogSwitch(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10245, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "1".equals(SwitchManager.getInstance(context).getSwitchValue("fengkong_huakuai", "0"));
    }

    public static boolean getFluidControlSwitch(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 10246, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "1".equals(SwitchManager.getInstance(context).getSwitchValue("fengkong_lanjie", "0"));
    }

    /**
     * Takes no Context and instead asks SwitchManager with the application from BaseModule, so it
     * needs nothing from the caller.
     */
    public static boolean poiRecommendOpen() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10247, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return "1".equals(SwitchManager.getInstance(BaseModule.getApplication()).getSwitchValue("poiRecommend2", "0"));
    }
}
