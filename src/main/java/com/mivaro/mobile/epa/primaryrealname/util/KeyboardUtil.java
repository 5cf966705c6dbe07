/*
 * Shows or hides the soft keyboard for an EditText: showing first takes focus, then asks the input
 * method manager after a 200 ms delay, while hiding works at once.
 */
package com.mivaro.mobile.epa.primaryrealname.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 键盘显示与隐藏的工具方法
 */
public class KeyboardUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 显示键盘
     *
     * @param editText 指定edittext，获取焦点后显示键盘
     */
    public static void showKeyboardDelayed(final EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, null, changeQuickRedirect, true, 16658, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }

        // 获取焦点后延时200毫秒显示键盘
        editText.requestFocus();
        // A new java.util.Timer per call; its task runs on the timer's own background thread, not
        // the UI thread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                // Cancelled at the start of its single run, so the timer's thread ends after this
                // one task.
                timer.cancel();
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16660, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Flags 0 make this a plain show request, neither SHOW_IMPLICIT nor SHOW_FORCED.
                inputManager.showSoftInput(editText, 0);

            }
        }, 200);
    }

    /**
     * 隐藏软件盘
     */
    public static void hideKeyboard(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, null, changeQuickRedirect, true, 16659, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null EditText is ignored; HIDE_NOT_ALWAYS hides the keyboard unless it was shown with
        // SHOW_FORCED.
        if (null != editText) {
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
