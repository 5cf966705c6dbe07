package com.mivaro.mobile.components.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.lang.reflect.Field;

/**
 * api25 Toast兼容
 */
public class ToastCompatApi25 {
    private final static String TAG = ToastCompatApi25.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    private ToastCompatApi25() {

    }

    /**
     * Reached from ToasterUtil.showToast on API 25 and below and on API 28. Any reflection or show
     * failure is logged and the toast is not shown.
     */
    public static void show(Context context, Toast toast) {
        if (PatchProxy.proxy(new Object[]{context, toast}, null, changeQuickRedirect, true, 1640, new Class[]{Context.class, Toast.class}, void.class).isSupported) {
            return;
        }
        /**
         * 反射修改handler拦截BadTokenException
         */
        try {
            Field mTNField = Toast.class.getDeclaredField("mTN");
            mTNField.setAccessible(true);
            Object mTN = mTNField.get(toast);

            // mHandler is looked up on the runtime type of mTN, so this works only while that
            // class declares a field with this name.
            Field mHandlerField = mTNField.getType().getDeclaredField("mHandler");
            mHandlerField.setAccessible(true);
            Handler mHandler = (Handler) mHandlerField.get(mTN);
            // The wrapper keeps the original handler and forwards to it, so the toast still
            // behaves normally. Showing the same Toast again wraps the wrapper once more. The
            // wrapper binds to the calling thread's Looper, so this must run on a Looper thread or
            // the constructor throws into the catch below.
            mHandlerField.set(mTN, new ToasterHandler(mHandler));
            boolean areNotificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();

            if (areNotificationsEnabled) {
                toast.show();
            } else {
                ToasterUtil.showNoPermissionToast(toast);
            }
        } catch (Exception e) {
            SuningLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Handler whose only job is to turn exceptions from the wrapped handler into log lines instead
     * of crashes.
     */
    private static class ToasterHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Handler mHandler;

        public ToasterHandler(Handler realHandler) {
            this.mHandler = realHandler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1641, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            // fix for api25 BadTokenException
            try {
                super.dispatchMessage(msg);
            } catch (Exception e) {
                SuningLog.e(TAG, "dispatchMessage :: " + e.getMessage());
            }
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 1642, new Class[]{Message.class}, void.class).isSupported) {
                return;
            }
            // A null wrapped handler makes every message a no-op.
            if (mHandler != null) {
                mHandler.handleMessage(msg);
            }
        }
    }
}
