/*
 * Reports whether no SDK page is open by asking three separate back-stack managers, this module's
 * and two sibling modules', for their activity counters.
 */
package com.mivaro.mobile.paysdk.pay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PageHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasNoPage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 19356, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        int actNum = SDKBackStackManager.getInstance().getActNum();
        int actNum2 = com.mivaro.mobile.transfersdk.pay.SDKBackStackManager.getInstance().getActNum();
        int actNum3 = com.mivaro.mobile.rechargepaysdk.pay.SDKBackStackManager.getInstance().getActNum();
        // True only when every counter is exactly zero. For example, counts 0, 1, 0 give false,
        // and a counter that has gone negative also gives false.
        return actNum == 0 && actNum2 == 0 && actNum3 == 0;
    }
}
