/*
 * Creates ValueAnimatorCompat instances whose backing implementation depends on the platform API
 * level. The static createAnimator forwards to one shared creator. That creator wraps a Honeycomb
 * MR1 implementation on API 12 and above, and an Eclair MR1 implementation below that. Both
 * methods first ask PatchProxy, and when its result is supported that result is returned instead.
 */
package com.mivaro.mobile.supperguide.homepage.view.tablayout;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final ValueAnimatorCompat.Creator DEFAULT_ANIMATOR_CREATOR = new ValueAnimatorCompat.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ValueAnimatorCompat createAnimator() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30642, new Class[0], ValueAnimatorCompat.class);
            return proxy.isSupported ? (ValueAnimatorCompat) proxy.result : new ValueAnimatorCompat(Build.VERSION.SDK_INT >= 12 ? new ValueAnimatorCompatImplHoneycombMr1() : new ValueAnimatorCompatImplEclairMr1());
        }
    };

    static ValueAnimatorCompat createAnimator() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30641, new Class[0], ValueAnimatorCompat.class);
        return proxy.isSupported ? (ValueAnimatorCompat) proxy.result : DEFAULT_ANIMATOR_CREATOR.createAnimator();
    }
}
