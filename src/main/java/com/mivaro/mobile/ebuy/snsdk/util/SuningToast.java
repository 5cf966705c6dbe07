/*
 * Shows short toasts from any thread. Both public overloads lead to a private method that drops a
 * null context and posts the toast's creation and display to a handler bound to the main looper.
 * The resource-ID overload resolves its text first, and the CharSequence overload turns null or
 * empty text into an empty string. The last toast shown is kept in a static field that is written
 * only on the main thread.
 */
package com.mivaro.mobile.ebuy.snsdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class SuningToast {

    /**
     * Each method first asks PatchProxy whether a patch handles the call, and returns at once if
     * it does.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created when the class loads and bound to the main looper, so every post runs on the UI
     * thread whichever thread calls.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static Toast toast = null;

    /**
     * 显示Toast
     * @param message
     * 				消息内容的资源ID
     */
    public static void showMessage(Context context, int message) {
        if (PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 9087, new Class[]{Context.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context is used here to resolve the resource, so the null-context check in the
        // private overload protects only the CharSequence path.
        showMessage(context, context.getResources().getText(message), Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     * @param message
     * 				消息内容
     */
    public static void showMessage(Context context, CharSequence message) {
        if (PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 9088, new Class[]{Context.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            message = "";
        }
        showMessage(context, message, Toast.LENGTH_SHORT);
    }

    private static void showMessage(final Context context, final CharSequence msg, final int duration) {
        if (PatchProxy.proxy(new Object[]{context, msg, new Integer(duration)}, null, changeQuickRedirect, true, 9089, new Class[]{Context.class, CharSequence.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            if (SuningLog.logEnabled) {
                SuningLog.d("showMessage", "show Message error : context is null.");
            }
            return;
        }

        // Posting instead of showing directly lets background threads call this, since
        // Toast.makeText needs a looper thread.
        handler.post(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9090, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Each call replaces the stored reference, and the earlier toast is not cancelled.
                toast = Toast.makeText(context, msg, duration);
                toast.show();
            }
        });
    }
}
