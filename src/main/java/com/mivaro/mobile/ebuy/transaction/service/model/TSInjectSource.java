/*
 * Enumerates the injection-source constants, with UNKNOWN as the value get falls back to.
 */
package com.mivaro.mobile.ebuy.transaction.service.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public enum TSInjectSource {
    COUPON, CART1, CART2, PAY, ORDER, COMMODITY, ROB, HWG, SXY, CSTORE,
    WEEX, F_BRAND, Q_AND_A, LLVIDEO, COMMUNITY, CHAT, FOOT_HISTORY, UNKNOWN;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static TSInjectSource get(TSInjectSource desc) {
        // When PatchProxy reports the call as supported, its result is returned instead of the
        // lookup below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{desc}, null, changeQuickRedirect, true, 9750, new Class[]{TSInjectSource.class}, TSInjectSource.class);
        if (proxyResult.isSupported) {
            return (TSInjectSource) proxyResult.result;
        }
        TSInjectSource[] sources = values();
        // Each constant matches itself, so only null reaches UNKNOWN. For example, get(PAY) yields
        // PAY and get(null) yields UNKNOWN.
        for (TSInjectSource sourc : sources) {
            if (sourc == desc) return sourc;
        }
        return UNKNOWN;
    }
}
