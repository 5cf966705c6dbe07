/*
 * Shows short text messages in a window added directly to the WindowManager rather than through
 * the system Toast. One instance, created on first use, holds the inflated view, while the
 * WindowManager and layout params live in static fields set by its constructor. show posts an add
 * message and a delayed remove message to the instance's Handler, first cancelling pending ones,
 * so a new message reuses the same view and restarts its timer. Non-empty text in the view is what
 * marks it as attached, and remove clears that text after detaching.
 */
package com.mivaro.mobile.epa.kits.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.R;

/**
 * 定制Toast，添加到系统window显示
 */
public class CustomedToast {
    private Context mContext;
    static final String TAG = "Toast";

    /**
     * handler消息类型
     */
    static final int TOAST_ADD_VIEW = 0;
    static final int TOAST_REMOVE_VIEW = 1;
    /**
     * 定制Toast实例单例
     */
    static CustomedToast mToast;
    /**
     * Toast显示的view
     */
    private View mView;

    private TextView mTextView;
    /**
     * 窗口管理器
     */
    private static WindowManager mWM;
    /**
     * toast布局参数
     */
    private static WindowManager.LayoutParams mParams;

    /**
     * Set by show and read once by add, which resets it, so centering applies to a single toast.
     */
    private static boolean isCenter;

    /**
     * 构造方法
     */
    private CustomedToast(Context context) {
        // Only the application context is stored, even when an Activity is passed in.
        this.mContext = context.getApplicationContext();
        mWM = (WindowManager) mContext.getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE);
        LayoutInflater inflater = (LayoutInflater) EpaKitsApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.kits_toast, null);
        mTextView = (TextView) mView.findViewById(R.id.toast);
        // Fills the static mParams that every later add reuses.
        init();
    }

    /**
     * 将定制的Toast布局加入到system windowmanager中
     */
    private void add(String content) {
        try {

            // Center gravity when requested; otherwise bottom-centered, lifted by mParams.y.
            int gravity = isCenter ? Gravity.CENTER : (Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            isCenter = false;
            mParams.gravity = gravity;
            //无悬浮窗权限时跳转授权页面
            if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(EpaKitsApplication.getInstance().getApplicationContext())) {
                // From API 23, without overlay permission the overlay settings for this package
                // open as a new task and nothing is shown.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + EpaKitsApplication.getInstance().getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                EpaKitsApplication.getInstance().getApplicationContext().startActivity(intent);
                return;
            }

            // Attachment is read before setText, since isShowing tests whether the text is
            // non-empty.
            boolean attached = isShowing();
            mToast.mTextView.setText(content);
            // If the view is still attached from the previous toast, only its text and position
            // are updated.
            if (attached) {
                mWM.updateViewLayout(mToast.mView, mParams);
            } else {
                mWM.addView(mToast.mView, mParams);
            }

            // Sends the message text as a notification-state event so accessibility services can
            // read it.
            AccessibilityEvent accessibilityEvent = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
            accessibilityEvent.getText().add(mToast.mTextView.getText().toString());
            mToast.mView.onPopulateAccessibilityEvent(accessibilityEvent);
            mToast.mView.sendAccessibilityEventUnchecked(accessibilityEvent);
        } catch (Exception e) {
            // On any failure, falls back to a system Toast with whatever text the view currently
            // holds.
            e.printStackTrace();
            Toast.makeText(mContext, mToast.mTextView.getText(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 真正的处理Toast显示的handler
     */
    private Handler handler = new Handler() {
        // A no-argument Handler uses the Looper of the thread that created the singleton, so adds
        // and removes run in order there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TOAST_ADD_VIEW:
                    // A null payload is ignored; any other object is shown as its String.valueOf
                    // text.
                    if (msg.obj != null) {
                        String content = String.valueOf(msg.obj);
                        add(content);
                    }
                    break;
                case TOAST_REMOVE_VIEW:
                    remove();
                    break;
            }
        }
    };

    /**
     * 初始化window参数
     */
    private void init() {
        mParams = new WindowManager.LayoutParams();
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The window takes neither touches nor focus, so input keeps reaching the app underneath,
        // and it keeps the screen on while shown.
        mParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        //半透明
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        //适配8.0权限问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// android 8.0权限申请
            // API 26 and above require TYPE_APPLICATION_OVERLAY for app overlay windows; older
            // versions use TYPE_TOAST.
            mParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // One tenth of the screen height, 192 px on a 1920 px tall display, measured up from the
        // bottom under the default gravity.
        mParams.y = dm.heightPixels / 10;
    }


    /**
     * 把定制Toast布局从system windowmanager中移除
     */
    public void remove() {
        try {
            // Drops any queued removal so it does not run again after this one.
            handler.removeMessages(TOAST_REMOVE_VIEW);
            mWM.removeView(mView);
            // Clearing the text marks the view as detached for isShowing; if removeView throws,
            // the text stays.
            mTextView.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Toast类对象
     */
    public static CustomedToast getToast(Context context) {
        // Created on the first call from the given context; contexts passed later are ignored.
        if (mToast == null) {
            mToast = new CustomedToast(context);
        }
        return mToast;
    }

    /**
     * 类似Toast.makeText(this, R.string.content, Toast.LENGTH_LONG).show()
     */
    public static void show(Context context, String content) {
        // Duration 0 selects the length-based default in the four-argument show.
        show(context, content, 0, false);
    }

    /**
     * 显示自定义的Toast，在指定时长后自动消失
     */
    public static void show(Context context, String content, int duration, boolean isCenter) {
        if (mToast == null) mToast = new CustomedToast(context);

        CustomedToast.isCenter = isCenter;
        Message msg = new Message();
        msg.what = TOAST_ADD_VIEW;
        msg.obj = content;
        // A not-yet-run add and any queued removal are replaced by this toast's own.
        mToast.handler.removeMessages(TOAST_ADD_VIEW);
        mToast.handler.removeMessages(TOAST_REMOVE_VIEW);
        // The add is queued before the removal on the same Handler, so the view is shown before
        // its timed removal.
        mToast.handler.sendMessage(msg);
        // For example, a 10-character message stays 10 × 200 = 2000 ms.
        if (duration <= 0) {
            //如果没有设置显示时长，按每个字符200ms计算
            duration = content.length() * 200;
        }
        mToast.handler.sendEmptyMessageDelayed(TOAST_REMOVE_VIEW, duration);
    }

    public boolean isShowing() {
        // Depends on remove clearing the text once the view is detached.
        return mToast.mTextView.getText().length() != 0;
    }

}
