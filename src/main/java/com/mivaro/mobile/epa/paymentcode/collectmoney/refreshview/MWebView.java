/*
 * A WebView that can report whether its content is scrolled exactly to the bottom. It also exposes
 * computeVerticalScrollRange as public, which View leaves protected.
 */
package com.mivaro.mobile.epa.paymentcode.collectmoney.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MWebView extends WebView{

    public static ChangeQuickRedirect changeQuickRedirect;

    public MWebView(Context context) {
        super(context);
    }

    public MWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * WebView 是否到底部.
     */
    public boolean isBottom() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15501,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Exact equality, unlike the >= test in MScrollView. For example, range 2000 and height
        // 800 are true at scrollY 1200 but false at 1199 or at any overscroll past 1200.
        if (computeVerticalScrollRange() == getHeight() + getScrollY()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Public so code outside the view can read the content height.
     */
    @Override
    public int computeVerticalScrollRange() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15502,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return super.computeVerticalScrollRange();
    }
}
