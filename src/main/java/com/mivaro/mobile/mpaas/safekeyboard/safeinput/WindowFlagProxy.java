/*
 * Dynamic-proxy handler that forwards every call to a wrapped target. For a two-argument addView
 * it first ORs FLAG_SECURE into the WindowManager.LayoutParams argument, so any window added
 * through the proxy is marked secure.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WindowFlagProxy implements InvocationHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    final NewSafeKeyboard keyboard;
    final Object target;

    WindowFlagProxy(NewSafeKeyboard keyboard, Object target) {
        this.keyboard = keyboard;
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{proxy, method, args}, this, changeQuickRedirect, false, 18021, new Class[]{Object.class, Method.class, Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        if (method.getName().equals("addView")) {
            // Only the two-argument form is changed, and its second argument must be
            // WindowManager.LayoutParams or the cast throws. Existing flags are kept, so
            // FLAG_NOT_FOCUSABLE, for example, stays set alongside FLAG_SECURE.
            if (args.length == 2) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) args[1];
                if (params != null) {
                    params.flags |= WindowManager.LayoutParams.FLAG_SECURE;
                }
            }
        }
        Object res;
        try {
            res = method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so that the proxy's caller sees the exception the
            // target actually threw.
            throw e.getCause() != null ? e.getCause() : e;
        }
        return res;
    }
}
