/*
 * Offers two focus helpers: one tests whether a view or any of its View ancestors carries a given
 * id, and the other maps D-pad key codes to View focus directions.
 */
package com.mivaro.mobile.supperguide.common.utils;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FocusUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Checks the view itself before its parents. It stops with false at null or at the first
     * parent that is not a View, such as the view root, so the recursion depth equals the view's
     * nesting depth.
     */
    public static boolean isChildOf(View view, int viewId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, new Integer(viewId)}, null, changeQuickRedirect, true, 28927, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (view == null) {
            return false;
        } else if (view.getId() == viewId) {
            return true;
        } else {
            ViewParent parent = view.getParent();
            if (parent == null || !(parent instanceof View)) {
                return false;
            }
            return isChildOf((View) parent, viewId);
        }
    }

    /**
     * Only the four D-pad arrow codes map to directions. Every other key code, including
     * DPAD_CENTER, returns -1, and this method does not consult PatchProxy.
     */
    public static int keyCode2Direction(int keyCode) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return View.FOCUS_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return View.FOCUS_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return View.FOCUS_RIGHT;
            case KeyEvent.KEYCODE_DPAD_UP:
                return View.FOCUS_UP;
        }
        return -1;
    }
}
