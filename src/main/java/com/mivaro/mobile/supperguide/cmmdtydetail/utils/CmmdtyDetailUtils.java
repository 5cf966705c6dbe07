/*
 * Static helpers for focus and sizing: one makes a view swallow a chosen direction key so focus
 * cannot leave it that way, and the other converts dp to pixels from the activity's display
 * metrics. Both first ask PatchProxy and return its result when it reports the call as supported.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.common.utils.TvAnimatorViewUtils;

public class CmmdtyDetailUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 如果focus相邻方向是最后一个，则设置方向键不可响应，同时可做抖动动画等
     *
     * @param focusDir 方向，如KeyEvent.KEYCODE_DPAD_LEFT
     */
    public static void setFocusFixed(View view, int focusDir, boolean isNeedAnim) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(focusDir), new Byte(isNeedAnim ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 27003, new Class[]{View.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Setting a new listener replaces any key listener the view already had.
        view.setOnKeyListener(new View.OnKeyListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 27005, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return ((Boolean) result.result).booleanValue();
                }
                // Only key-down events are consumed, and only while the view holds focus. Key-up
                // for the same key and every other key return false, so normal handling, including
                // focus moves in other directions, still happens.
                if (view.hasFocus() && keyCode == focusDir && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (isNeedAnim) {
                        // The shake runs on each key-down, so holding the key repeats it for every
                        // auto-repeat event.
                        TvAnimatorViewUtils.startShake(v);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * dp和像素转换
     */
    public static int dp2px(Activity activity, float dp) {
        // The conversion uses the real metrics of the activity's display, so the result follows
        // its density; for example, 10 dp at density 2.0 gives 20 px. The int cast drops
        // fractions, so 10.5 px becomes 10.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Float(dp)}, null, changeQuickRedirect, true, 27004, new Class[]{Activity.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        //获取dpi对象
        DisplayMetrics dm = new DisplayMetrics();
        //获取窗口的服务
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //转换
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }
}
