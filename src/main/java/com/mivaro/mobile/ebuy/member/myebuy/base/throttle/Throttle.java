/*
 * Reports whether a call comes within 500 ms of the previous call, using one static timestamp
 * shared by every caller in the process.
 */
package com.mivaro.mobile.ebuy.member.myebuy.base.throttle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 节流阀
 */
public class Throttle {

    /**
     * Holds 0 until the first call, so the first isDoubleClick sees a large difference and returns
     * false.
     */
    private static long lastCallTime;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否双击
     *
     * @return
     */
    public static boolean isDoubleClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3200, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long diff = currentTimeMillis - lastCallTime;
        boolean isDouble = diff < 500;
        // Updated on every call, even one reported as double. For calls at 1000, 1300 and 1700 ms,
        // the last two both return true because each gap is under 500 ms.
        lastCallTime = currentTimeMillis;
        return isDouble;
    }
}
