/*
 * Shows short text messages, choosing between the app's CustomedToast overlay and the system Toast
 * based on the ROM, the Android version and whether the app's floating-window operation is
 * allowed. The two-argument String overload either shows the overlay directly, with a delay picked
 * from the message length, or forwards to the duration overload with LENGTH_SHORT or LENGTH_LONG.
 * Before a new message appears, a visible overlay is removed, and on the system path the previous
 * system toast is cancelled too. The static toast field and center flag are shared across calls.
 * On API 24 and 25, show() wraps the system toast's internal handler through reflection so that a
 * BadTokenException is logged. ROM detection reads build fields or runs getprop in a shell.
 */
package com.mivaro.mobile.epa.kits.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.view.CustomedToast;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The type Toast util.
 */
public class ToastUtil {
    /**
     * The constant SHORT_DELAY.
     */
    private static final int SHORT_DELAY = 2000; // 2 seconds
    /**
     * The constant LONG_DELAY.
     */
    private static final int LONG_DELAY = 3500; // 3.5 seconds
    /**
     * Patch redirect slot checked at the start of each proxied method; a supported result makes
     * the method return without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The Syn obj.
     */
    private static Object synObj = new Object();
    /**
     * 保证系统Toast只有一个
     */
    private static volatile Toast toast = null;
    //是否居中显示
    private static Boolean center = false;

    /**
     * Show message.
     *
     * @param context the context
     * @param id      the id
     */
    public static void showMessage(Context context, int id) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(id)}, null, changeQuickRedirect, true, 12853, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Resolves the resource id through ResUtil and reuses the String path, so text that
        // resolves to null or empty shows nothing.
        String str = ResUtil.getString(context, id);
        showMessage(context, str);
    }

    /**
     * Show message.
     *
     * @param context  the context
     * @param id       the id
     * @param duration Toast.LENGTH_LONG;Toast.LENGTH_SHORT;1:Toast.LENGTH_LONG,0:Toast.LENGTH_SHORT;
     */
    public static void showMessage(Context context, int id, int duration) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(id), new Integer(duration)}, null, changeQuickRedirect, true, 12854, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same resolution, but the caller's duration goes to the three-argument overload, which
        // skips the length-based choice.
        String str = ResUtil.getString(context, id);
        showMessage(context, str, duration);
    }

    /**
     * Show message.
     * 展示短时间信息在窗口上
     *
     * @param context the context
     * @param msg     the msg
     */
    public static void showMessage(Context context, String msg) {
        if (PatchProxy.proxy(new Object[]{context, msg}, null, changeQuickRedirect, true, 12855, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty text and a null context show nothing.
        if (msg == null || msg.length() == 0 || context == null) {
            return;
        }
        // The overlay is used only when the floating-window op is allowed and the API level is not
        // 25. Every other case, including MIUI or Flyme without that op, falls back to the system
        // Toast through the duration overload.
        if ((!isMiui() && !isFlyme()) || isFloatWindowOpAllowed(context)) {
            if (!isAndroid711() && isFloatWindowOpAllowed(context)) {
                // Prepares a Looper for a calling thread that has none before any overlay work
                // starts.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                // Removing a visible overlay first keeps at most one CustomedToast on screen.
                if (CustomedToast.getToast(context).isShowing()) {
                    CustomedToast.getToast(context).remove();
                }
                //<=10 SHORT_DELAY,<=18 LONG_DELAY,其余使用CustomedToast默认时长
                if (msg.length() <= 10) {
                    CustomedToast.show(context, msg, SHORT_DELAY, center);
                } else if (msg.length() <= 18) {
                    CustomedToast.show(context, msg, LONG_DELAY, center);
                } else {
                    CustomedToast.show(context, msg);
                }
            } else {
                // The system-Toast threshold is strict: a message of exactly 10 characters gets
                // LENGTH_LONG here, while the overlay branch above still gives it SHORT_DELAY.
                if (msg.length() < 10) {
                    //<10 LENGTH_SHORT,>=10 LENGTH_LONG
                    showMessage(context, msg, Toast.LENGTH_SHORT);
                } else {
                    showMessage(context, msg, Toast.LENGTH_LONG);
                }
            }
        } else {
            // Same length split as above, reached on MIUI or Flyme when the floating-window op is
            // not allowed.
            if (msg.length() < 10) {
                //<10 LENGTH_SHORT,>=10 LENGTH_LONG
                showMessage(context, msg, Toast.LENGTH_SHORT);
            } else {
                showMessage(context, msg, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Show message.
     * 展示短时间信息在窗口上
     *
     * @param context  the context
     * @param msg      the msg
     * @param duration Toast.LENGTH_LONG;Toast.LENGTH_SHORT;1:Toast.LENGTH_LONG,0:Toast.LENGTH_SHORT;
     */
    public static void showMessage(Context context, String msg, int duration) {
        if (PatchProxy.proxy(new Object[]{context, msg, new Integer(duration)}, null, changeQuickRedirect, true, 12856, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only context is checked here; msg is passed on as given, so null or empty text is not
        // filtered on this path.
        if (context == null) {
            return;
        }
        // Toast.makeText throws on a thread without a Looper, so a background caller gets one
        // prepared before either branch runs.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // Same branch choice as the two-argument overload: the overlay on any API level but 25
        // with the op allowed, otherwise the system Toast.
        if ((!isMiui() && !isFlyme()) || isFloatWindowOpAllowed(context)) {
            if (!isAndroid711() && isFloatWindowOpAllowed(context)) {
                if (CustomedToast.getToast(context).isShowing()) {
                    CustomedToast.getToast(context).remove();
                }
                //LENGTH_SHORT -> SHORT_DELAY,LENGTH_LONG -> LONG_DELAY
                int dur = 0;
                // Any duration other than LENGTH_SHORT or LENGTH_LONG leaves dur at 0, and that
                // value is passed to CustomedToast unchanged.
                if (duration == Toast.LENGTH_SHORT) {
                    dur = SHORT_DELAY;
                } else if (duration == Toast.LENGTH_LONG) {
                    dur = LONG_DELAY;
                }
                CustomedToast.show(context, msg, dur, center);
            } else {
                // Cancelling the previous system toast and removing any overlay before building
                // the new one keeps a single message visible, and the shared field always holds
                // the latest toast.
                if (toast != null) {
                    toast.cancel();
                }
                if (CustomedToast.getToast(context).isShowing()) {
                    CustomedToast.getToast(context).remove();
                }
                toast = Toast.makeText(context, msg, duration);
                // center is true only while showMessageCenter is running, so only its messages get
                // centered gravity.
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                // show() reads the static toast field rather than taking a parameter, so the
                // assignment above must come first.
                show();
            }
        } else {
            if (toast != null) {
                toast.cancel();
            }
            if (CustomedToast.getToast(context).isShowing()) {
                CustomedToast.getToast(context).remove();
            }
            // Same cancel, create and show sequence as the branch above, for MIUI or Flyme without
            // the floating-window op.
            toast = Toast.makeText(context, msg, duration);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            show();
        }
    }

    /**
     * Show message.
     *
     * @param id the id
     */
    public static void showMessage(int id) {
        if (PatchProxy.proxy(new Object[]{new Integer(id)}, null, changeQuickRedirect, true, 12857, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the application instance as the context, so callers without an Activity can still
        // show messages.
        showMessage(EpaKitsApplication.getInstance(), id);
    }

    /**
     * Show message.
     *
     * @param msg the msg
     */
    public static void showMessage(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 12858, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showMessage(EpaKitsApplication.getInstance(), msg);
    }

    /**
     * 窗口中间展示短时间信息.
     *
     * @param msg the msg
     */
    public static void showMessageCenter(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 12859, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // center is set only for this call and set back to false afterwards.
        center = true;
        try {
            showMessage(EpaKitsApplication.getInstance(), msg);
        } finally {
            // Reset in finally so that even when showMessage throws, later plain calls are not
            // centered.
            center = false;
        }
    }

    /**
     * Show.
     */
    private static void show() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Locking synObj makes hooking and showing one step with respect to other show() calls.
        synchronized (synObj) {
            try {
                // Android 7.x 上 Toast.show() 可能抛出 BadTokenException，替换其内部 handler 以捕获该异常
                hookToastHandler(toast);
                // Any exception from the hook or from show is logged and swallowed, so a failed
                // toast never propagates to the caller.
                toast.show();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Close.
     *
     * @param context the context
     */
    public static void close(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12861, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels the system toast and removes a visible overlay; any exception from either step
        // is ignored.
        try {
            if (toast != null) {
                toast.cancel();
            }
            if (CustomedToast.getToast(context).isShowing()) {
                CustomedToast.getToast(context).remove();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Is flyme boolean.
     *
     * @return the boolean
     */
    public static boolean isFlyme() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12862, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            String device = Build.DISPLAY;
            String device1 = Build.FINGERPRINT;
            String device2 = Build.VERSION.INCREMENTAL;
            // Each of three build strings is checked for the literal Flyme.
            boolean DISPLAYwithFlyme = !TextUtils.isEmpty(device) && device.contains("Flyme");
            boolean FINGERPRINTwithFlyme = !TextUtils.isEmpty(device1) && device1.contains("Flyme");
            boolean INCREMENTALwithFlyme = !TextUtils.isEmpty(device2) && device2.contains("Flyme");
            // A match counts only above API 22, so older builds return false even when the text
            // matches; any exception while reading the fields also gives false.
            return (DISPLAYwithFlyme || FINGERPRINTwithFlyme || INCREMENTALwithFlyme) && Build.VERSION.SDK_INT > 22;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Is miui boolean.
     *
     * @return the boolean
     */
    public static boolean isMiui() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12863, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads ro.miui.ui.version.name through getprop; a non-empty first output line means MIUI,
        // while no output or an empty line means not.
        List<String> lines = getSystemProperties(new String[]{"ro.miui.ui.version.name"});
        if (lines.isEmpty()) {
            return false;
        }
        return TextUtils.isEmpty(lines.get(0)) ? false : true;
    }

    /**
     * Get system properties list.
     *
     * @param names the names
     * @return the list
     */
    public static List<String> getSystemProperties(String[] names) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{names}, null, changeQuickRedirect, true, 12864, new Class[]{String[].class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        Process process = null;
        BufferedReader successReader = null;
        BufferedReader errorReader = null;
        DataOutputStream os = null;
        List<String> resultList = new ArrayList<String>();
        // Null or empty names return an empty list without starting a process.
        if (names == null || names.length == 0) {
            return resultList;
        }
        try {
            // One sh process receives a getprop command per non-empty name on stdin, followed by
            // exit. waitFor blocks until the shell ends, and stdout is read only afterwards, so
            // output lines follow the order of the names.
            process = Runtime.getRuntime().exec("sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    // 单引号转义，防止属性名被当作 shell 命令执行
                    name = "getprop '" + name.replace("'", "'\\''") + "'";
                    os.write(name.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
            }
            os.writeBytes("exit\n");
            os.flush();
            process.waitFor();
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String line;
            // Each stdout line becomes one list entry; stderr is not added to the result.
            while ((line = successReader.readLine()) != null) {
                resultList.add(line);
            }
        } catch (IOException e) {
        } catch (Exception e) {
        } finally {
            // Streams are closed and the process destroyed whether or not an exception occurred.
            // The returned list holds whatever lines were read before any failure, or is empty if
            // none were.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
            if (successReader != null) {
                try {
                    successReader.close();
                } catch (IOException e) {
                }
            }
            if (errorReader != null) {
                try {
                    errorReader.close();
                } catch (IOException e) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return resultList;
    }

    /**
     * Is float window op allowed boolean.
     *
     * @param context the context
     * @return the boolean
     */
    private static boolean isFloatWindowOpAllowed(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 12865, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            // From API 19, operation code 24 is checked through AppOpsManager in checkOp; below
            // that level, bit 27 of the application's flags is tested instead.
            return checkOp(context, 24);
        } else {
            return (context.getApplicationInfo().flags & 1 << 27) == 1 << 27;
        }
    }

    /**
     * Check op boolean.
     *
     * @param context the context
     * @param op      the op
     * @return the boolean
     */
    private static boolean checkOp(Context context, int op) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(op)}, null, changeQuickRedirect, true, 12866, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class.forName(manager.getClass().getName());
                // checkOp(int, int, String) is looked up by reflection and called with
                // Binder.getCallingUid() and this package name. Only MODE_ALLOWED counts as
                // allowed, and any failure, such as a missing method, is printed and gives false.
                Method method = manager.getClass().getDeclaredMethod("checkOp", int.class, int.class, String.class);
                int property = (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
                return AppOpsManager.MODE_ALLOWED == property;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * When android version is 7.1
     *
     * @return the boolean
     */
    private static boolean isAndroid711() {
        // API level 25 is Android 7.1; on it the overlay path is never taken, and messages go to
        // the system Toast.
        return android.os.Build.VERSION.SDK_INT == 25;
    }

    /**
     * Hook toast handler.
     *
     * @param toast the toast
     */
    private static void hookToastHandler(Toast toast) {
        if (PatchProxy.proxy(new Object[]{toast}, null, changeQuickRedirect, true, 12867, new Class[]{Toast.class}, Void.TYPE).isSupported) {
            return;
        }
        if (toast == null) {
            return;
        }
        // Only API 24 and 25 get the wrapper; on other levels the toast keeps its own handler.
        if (android.os.Build.VERSION.SDK_INT == 24 || android.os.Build.VERSION.SDK_INT == 25) {
            Class<Toast> toastClass = Toast.class;
            try {
                // Reads the private mTN field of Toast, then mTN's mHandler, and replaces that
                // handler with a ToastHandler that delegates to the original. A missing field or
                // denied access is logged and leaves the toast unchanged, while other exceptions
                // reach show(), which logs them.
                Field mTNField = toastClass.getDeclaredField("mTN");
                mTNField.setAccessible(true);
                Object mTN = mTNField.get(toast);
                Field mHField = mTN.getClass().getDeclaredField("mHandler");
                mHField.setAccessible(true);
                Handler mH = (Handler) mHField.get(mTN);
                Handler handler = new ToastHandler(mH);
                mHField.set(mTN, handler);
            } catch (NoSuchFieldException e) {
                LogUtils.logException(e);
            } catch (IllegalAccessException e) {
                LogUtils.logException(e);
            }
        }
    }

    /**
     * The type Toast handler.
     */
    private static class ToastHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The M handler.
         */
        private Handler mHandler;

        /**
         * Instantiates a new Toast handler.
         *
         * @param mH the original handler
         */
        public ToastHandler(Handler mH) {
            // Keeps the original handler so every message is still processed by the toast's own
            // logic.
            mHandler = mH;
        }

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12868, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (mHandler != null) {
                try {
                    LogUtils.i("Toast", "proxy handleMessage");
                    // Calls handleMessage directly on the original handler instead of posting, so
                    // the message is handled at once on this handler's thread. A BadTokenException
                    // is logged and dropped; other exceptions still propagate.
                    mHandler.handleMessage(msg);
                } catch (WindowManager.BadTokenException e) {
                    LogUtils.logException(e);
                }
            }
        }
    }
}
