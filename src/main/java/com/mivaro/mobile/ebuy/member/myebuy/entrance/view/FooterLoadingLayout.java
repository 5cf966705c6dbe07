/*
 * Supplies the load-more footer for the LoadingLayout base class. createLoadingView inflates the
 * footer layout, and getContentHeight reports this view's current height. Both overrides first let
 * a PatchProxy hook return a replacement result.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.commonview.pading.LoadingLayout;
import com.mivaro.mobile.ebuy.member.R;

public class FooterLoadingLayout extends LoadingLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FooterLoadingLayout(Context context) {
        super(context);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View createLoadingView(Context context, AttributeSet attrs) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 4329, new Class[]{Context.class, AttributeSet.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // Inflated with a null root, so the returned view is not yet attached to any parent.
        return View.inflate(context, R.layout.myebuy_layout_fbsale_load_more_footer, null);
    }

    @Override
    public int getContentHeight() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4330, new Class[0], Integer.TYPE);
        // getHeight is the laid-out height, so this returns 0 before the first layout pass.
        return proxyResult.isSupported ? (Integer) proxyResult.result : getHeight();
    }
}
