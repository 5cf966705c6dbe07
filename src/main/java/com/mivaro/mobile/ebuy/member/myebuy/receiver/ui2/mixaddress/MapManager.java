/*
 * Shows a tips popup below an anchor view 300 ms after showTips and dismisses it at 5300 ms,
 * leaving it visible for about five seconds. The popup and its Handler are created together on the
 * first showTips call. Both delayed tasks check that the activity is not finishing before touching
 * the popup. release dismisses any open popup and drops both pending tasks.
 */
package com.mivaro.mobile.ebuy.member.myebuy.receiver.ui2.mixaddress;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.snbase.SNBaseActivity;

public class MapManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private SNBaseActivity activity;
    private PopupWindow popupWindow;
    /**
     * Null until the first showTips call, which is why release checks it before clearing
     * callbacks.
     */
    private Handler handler;

    public MapManager(SNBaseActivity activity) {
        this.activity = activity;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the first showTips must run on a
     * thread that has one, normally the main thread.
     */
    private void initPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5929, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handler = new Handler();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.member_pop_tips_layout, null, false);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setAnimationStyle(R.style.adddress_popup_style);
        popupWindow.setOutsideTouchable(true);
        // The background drawable is set together with outside-touchable so that a touch outside
        // the popup closes it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showTips(final View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 5930, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The popup and handler are built once and reused by later calls.
        if (popupWindow == null) {
            initPopup();
        }
        // Both delays are measured from this call: show at 300 ms, hide at 5300 ms.
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5933, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Showing a popup over a finishing activity would attach it to a window that is
                // going away, so the show is skipped then.
                if (activity != null && !activity.isFinishing()) {
                    popupWindow.showAsDropDown(anchor);
                }
            }
        }, 300L);
        handler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5934, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (activity != null && !activity.isFinishing()) {
                    dismissPopup();
                }
            }
        }, 5300L);
    }

    /**
     * Does nothing when the popup was never created or is not showing.
     */
    public void dismissPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5931, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5932, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses first so a popup already on screen closes, and then drops the pending tasks.
        dismissPopup();
        if (handler != null) {
            // Clears the handler's pending show and dismiss.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
