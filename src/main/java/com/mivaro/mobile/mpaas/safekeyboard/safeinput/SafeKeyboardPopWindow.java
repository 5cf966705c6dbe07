/*
 * Shows a NewSafeKeyboard as a separate window docked at the bottom of the screen for a bound
 * SafeEditTextBase. Builder collects settings, and build() runs the constructor, which calls
 * applyBuilder: initKeyboard inflates and measures the keyboard, then the field is bound and
 * randomization and number style are applied. A finger-up on the field reaches showPopWindow,
 * which sets popShown, posts scroll and show messages through a WeakHandler and focuses the field;
 * handleMessage then adds the view with WindowManager. dismiss goes through removeWindow, which
 * resets the scroll, cancels a pending show and removes the view before the SafeInputCallback is
 * notified.
 */
package com.mivaro.mobile.mpaas.safekeyboard.safeinput;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.mpaas.safekeyboard.R;
import com.mivaro.mobile.mpaas.safekeyboard.binder.EditTextBinder;
import com.mivaro.mobile.mpaas.safekeyboard.handler.WeakHandler;
import com.mivaro.mobile.mpaas.safekeyboard.util.LogUtils2;

/**
 * 安全键盘弹窗类，控制弹窗的显示和隐藏
 */
public class SafeKeyboardPopWindow implements WeakHandler.Listener {

    public static ChangeQuickRedirect changeQuickRedirect; // change quick redirect flag
    /**
     * 当前安全键盘布局
     */
    private NewSafeKeyboard keyboard;
    /**
     * 屏幕高度
     */
    private int screenHeight;
    /**
     * 键盘距离顶部距离
     */
    private int keyboardY;
    /**
     * 键盘高度
     */
    private int keyboardHeight;
    /**
     * 键盘是否已经弹出的标志位
     */
    boolean popShown = false;

    /**
     * Read together with popShown by KeyboardTouchListener; presses pass through to the EditText
     * only when both are true.
     */
    boolean touchEnabled;

    /**
     * View的LayoutParams
     */
    private LayoutParams layoutParams;
    /**
     * Created lazily in showWindow from context and reused by removeWindow, so it belongs to
     * whichever context was set at the first show.
     */
    private WindowManager windowManager;
    /**
     * Set to builder.context by initKeyboard and replaced by builder.activity when one is given,
     * so measurement uses the first and window creation uses the second.
     */
    private Context context;

    private Builder builder;

    /**
     * Chooses the delay of the scroll message in showPopWindow: 2000 ms when true, 100 ms
     * otherwise.
     */
    private boolean delayShow = false;

    private SafeEditTextBase editText;
    private boolean secureMode = false;

    /**
     * Notified on every showPopWindow call, even when the popup is already open, and on every
     * dismiss.
     */
    private SafeInputCallback callback;

    /**
     * 初始化安全键盘布局的方法
     */
    private void initKeyboard(Context context) {
        // When PatchProxy reports a call as handled, its result replaces the method body; every
        // method in this class starts with this check.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18028, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the context, computes screenHeight and inflates the keyboard with its listeners,
        // then derives keyboardY, the screen row where the keyboard's top edge sits.
        this.context = context;
        //加载键盘文件
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //确定屏幕高度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        //手机虚拟按键导致的高度问题
        boolean hasNavigationBar = hasNavigationBar(context);
        LogUtils2.logDebug("NewSafeKeyboardPopWindow", "checkDeviceHasNavigationBar(context) = " + hasNavigationBar);
        LogUtils2.logDebug("NewSafeKeyboardPopWindow", "getNavigationBarHeight(context) = " + getNavigationBarHeight2(context));
        LogUtils2.logDebug("NewSafeKeyboardPopWindow", "metrics.heightPixels = " + metrics.heightPixels);
        screenHeight = metrics.heightPixels;
        // Without a permanent menu key, a navigation bar is assumed and its height is subtracted:
        // 2340 px minus 126 px gives a screenHeight of 2214.
        if(hasNavigationBar)
            screenHeight = metrics.heightPixels - getNavigationBarHeight2(context);

        //加载安全控件
        keyboard = (NewSafeKeyboard) inflater.inflate(R.layout.snsecurity_keyboard_new_layout, null);
        // Enter, state change and back on the keyboard all route to dismiss().
        keyboard.setEnterListener(new PopWindowCloseListener(this));
        keyboard.setStateListener(new PopWindowDismissListener(this));
        keyboard.setBackListener(new PopWindowListener(this));
        keyboard.setVisibility(View.VISIBLE);

        //初始化安全控件，得到安全控件的相对距离属性
        keyboard.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        keyboardHeight = keyboard.getMeasuredHeight();

        LogUtils2.logDebug("NewSafeKeyboardPopWindow", "metrics.density " + metrics.density);
        // If the keyboard measures to zero or less, the code falls back to 300 dp; at density 3
        // that is 900 px.
        if (keyboardHeight <= 0) {
            keyboardHeight = (int) (metrics.density * 300);
        }

        LogUtils2.logDebug("NewSafeKeyboardPopWindow", "screenHeight " + screenHeight);
        // Continuing the example, 2214 - 900 places the keyboard top at y = 1314; any field whose
        // bottom lies below that row is overlapped.
        keyboardY = screenHeight - keyboardHeight;
        LogUtils2.logDebug("NewSafeKeyboardPopWindow", "keyboardY " + keyboardY);
    }

    private void applyBuilder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18027, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing context fails at once with NullPointerException. initKeyboard must run before
        // the steps below, because setSecureMode dereferences keyboard and both bindEditText and
        // setKeyboardMode skip their work while it is null.
        if (builder.context == null) {
            throw new NullPointerException("context == null");
        }
        //初始化安全键盘布局
        initKeyboard(builder.context);
        //绑定EditText控件
        if (builder.editText != null) {
            bindEditText(builder.editText);
        }
        //设置随机键模式
        secureMode = builder.secure;
        // Randomization is applied only when requested; false leaves the keyboard untouched.
        if (secureMode) {
            setSecureMode(secureMode);
        }

        //设置键盘样式
        setKeyboardMode(builder.height);

        //此处得到的是请求当前键盘的Activity
        if (builder.activity != null) {
            context = builder.activity;
        }
        // The binder runs only when both a binder and an edit text were supplied.
        if (builder.binder != null && builder.editText != null) {
            builder.binder.bind(builder.editText);
        }

        callback = builder.callback;
    }

    private static final int MSG_SCROLL = 1;
    private static final int MSG_EFFECT = 2;
    /**
     * Uses Handler's no-argument constructor, so it binds to the Looper of the thread that builds
     * the popup, and that thread must have one. It holds the popup weakly, so pending messages do
     * not keep the popup alive.
     */
    private WeakHandler<SafeKeyboardPopWindow> handler = new WeakHandler<SafeKeyboardPopWindow>(this);

    @Override
    public void handleMessage(Message msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 18039, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // MSG_SCROLL scrolls the scroll view to arg1; MSG_EFFECT adds the keyboard window.
        switch (msg.what) {
            case MSG_SCROLL:
                View view = getScrollView();
                if (view != null) {
                    view.scrollTo(0, msg.arg1);
                }
                break;
            case MSG_EFFECT:
                showWindow();
                break;
            default:
                break;
        }
    }

    /**
     * Reachable only through Builder.build(), so every instance is set up by applyBuilder before
     * use.
     */
    private SafeKeyboardPopWindow(Builder builder) {
        this.builder = builder;
        applyBuilder();
    }

    /**
     * 弹出窗口的方法
     */
    private void showWindow() {
        // Adds the keyboard view as its own window; runs from handleMessage about 100 ms after
        // showPopWindow.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        keyboard.setVisibility(View.VISIBLE);

        //使用WindowManager创建View
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        if (layoutParams == null) {
            // Parameters are built once and reused on later shows. FLAG_SECURE blocks screenshots
            // and non-secure displays, FLAG_NOT_FOCUSABLE keeps input focus in the app window,
            // FLAG_NOT_TOUCH_MODAL passes outside touches to windows behind, and BOTTOM gravity
            // with MATCH_PARENT width docks the window full width at the bottom.
            layoutParams = new LayoutParams();
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = LayoutParams.FLAG_SECURE | LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        try {
            // A failed add is only logged. popShown stays true, so later taps do not retry until
            // removeWindow clears it.
            windowManager.addView(keyboard, layoutParams);
        } catch (Exception e) {
            LogUtils2.logThrowable(e);
        }
    }

    /**
     * Set once a scroll message has been posted; tells removeWindow to scroll back to 0.
     */
    private boolean scrolled;

    /**
     * 选择自定义键盘键盘的方法
     */
    public void setKeyboardMode(int len) {
        if (PatchProxy.proxy(new Object[]{new Integer(len)}, this, changeQuickRedirect, false, 18032, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before initKeyboard has created the keyboard. The builder passes its height
        // here, which defaults to 0.
        if (keyboard != null) {
            keyboard.setNumberStyle(len);
        }
    }

    /**
     * EditText控件绑定键盘的方法
     */
    public void bindEditText(SafeEditTextBase editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 18033, new Class[]{SafeEditTextBase.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored even when null so that showPopWindow can fall back to it. The cast below requires
        // an SNSafeEditText, and the new listeners replace any touch or focus listener already set
        // on the field.
        this.editText = editText;
        if (keyboard != null && editText != null) {
            //键盘绑定输入控件
            keyboard.setEditText((SNSafeEditText) editText);

            //给EditText设置绑定弹窗的的触发事件
            editText.setOnTouchListener(new KeyboardTouchListener(this));
            editText.setOnFocusChangeListener(new KeyboardFocusListener(this));
        }
    }

    /**
     * 隐藏系统软键盘的方法
     */
    public void hideSoftInput(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 18034, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        if (editText != null) {
            // HIDE_NOT_ALWAYS hides the system input method unless it was opened with SHOW_FORCED.
            InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置控件焦点并隐藏系统软键盘
     */
    public boolean focusEditText(EditText editText, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{editText, event}, this, changeQuickRedirect, false, 18036, new Class[]{EditText.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Focus and a caret at the end of the text are set before the system keyboard is hidden.
        // The event is not used, and the result is always true.
        editText.requestFocus();
        editText.setSelection(editText.length());
        hideSoftInput(editText);
        return true;
    }

    /**
     * EditText控件绑定窗口事件的方法
     */
    public void showPopWindow(EditText et, MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{et, ev}, this, changeQuickRedirect, false, 18035, new Class[]{EditText.class, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null field falls back to the bound one.
        if (et == null) {
            et = editText;
        }
        // Only the first call while hidden does this work; repeated calls while the popup is open
        // only notify the callback again.
        if (!popShown) {
            //设置标志位
            popShown = true;

            //弹窗后控件滚动的机制的实现代码
            int[] location = new int[2];
            //获得控件离屏幕顶部的距离y
            et.getLocationOnScreen(location);
            int y = location[1];
            View view = getScrollView();  //获取要滑动的view
            if (view != null) {
                y += view.getScrollY();    //已经滑动了的距离
                LogUtils2.logDebug("NewSafeKeyboardPopWindow", "showPop ==getScrollY" + view.getScrollY());
            }
            // Overlap between the field's bottom edge and the keyboard top. A field at y = 1300
            // with height 120 against keyboardY 1314 gives 106 px, so the scroll is 106. An
            // overlap larger than keyboardHeight is capped to it, and an overlap of 5 px or less
            // is ignored.
            final int delta = y + et.getHeight() - keyboardY;
            if (delta > 5) {
                int scrollY = delta > keyboardHeight ? keyboardHeight : delta;
                scrolled = true;
                Message msg = handler.obtainMessage();
                msg.what = MSG_SCROLL;
                msg.arg1 = scrollY;
                int time = delayShow ? 2000 : 100;
                handler.sendMessageDelayed(msg, time);
            }

            // The show message is posted after the scroll message, and both use 100 ms without
            // delayShow, so the scroll is handled first.
            Message msg = handler.obtainMessage();
            msg.what = MSG_EFFECT;
            handler.sendMessageDelayed(msg, 100);

            //主动设置控件焦点
            focusEditText(et, ev);
        }
        if (this.callback != null) {
            this.callback.onKeyboardShown();
        }
    }

    /**
     * 手动关闭窗口的方法
     */
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs even when nothing is shown, so the callback hears about every dismiss request.
        this.removeWindow(true);
        if (this.callback != null) {
            this.callback.onKeyboardDismissed();
        }
    }

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Called by removeWindow after the window has been removed, and only when isCallBack is true.
     */
    private DismissCallback dismissCallback;

    /**
     * 关闭窗口，复位滚动的方法
     */
    public void removeWindow(boolean isCallBack) {
        if (PatchProxy.proxy(new Object[]{new Byte(isCallBack ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18038, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The scroll is undone even if the popup was never shown.
        if (scrolled) {
            scrolled = false;
            View view = getScrollView();
            if (view != null) {
                view.scrollTo(0, 0);
            }
        }
        if (popShown) {
            // popShown is cleared before removal, so a failure below still leaves the popup marked
            // hidden. The pending MSG_EFFECT is removed so that a show still queued within its 100
            // ms delay does not add the window after dismissal.
            popShown = false;
            try {
                if (handler != null) {
                    handler.removeMessages(MSG_EFFECT);
                }
                // If removal throws, for example because the view was never added, the error is
                // logged and dismissCallback is not reached.
                windowManager.removeViewImmediate(keyboard);
                //关闭窗口后回调关闭
                if (dismissCallback != null && isCallBack) {
                    dismissCallback.onDismiss();
                }
            } catch (Exception e) {
                LogUtils2.logThrowable(e);
            }
        }
    }

    /**
     * 判断是否含有导航栏
     */
    private boolean hasNavigationBar(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18030, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Below API 14 no navigation bar is assumed; from 14 on, a device without a permanent menu
        // key is treated as having one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return false;
        } else {
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            if (!hasMenuKey) {
                //含有导航栏
                return true;
            } else {
                //不含导航栏
                return false;
            }
        }
    }

    public void setSecureMode(boolean mode) {
        if (PatchProxy.proxy(new Object[]{new Byte(mode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 18040, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.secureMode = mode;
        // keyboard must already exist, so this works only after initKeyboard.
        keyboard.setRandomized(mode);
    }

    private int getNavigationBarHeight2(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 18031, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        Resources resources = context.getResources();
        // Looks up the platform dimension by name; if the resource is absent, a fixed 96 px is
        // returned.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 96;
    }

    /**
     * 获取需要滑动的View，当前始终返回null
     */
    private View getScrollView() {
        return null;
    }

    /**
     * Setters are package-private and chain by returning the builder. Defaults are height 0,
     * secure off and no callback, and build() performs all inflation and binding through the
     * constructor.
     */
    public static class Builder<T extends SafeEditTextBase> {

        public static ChangeQuickRedirect changeQuickRedirect; // change quick redirect flag
        private Context context;
        private T editText;
        private Activity activity;
        private EditTextBinder binder;
        private int height = 0;
        private boolean secure = false;
        private SafeInputCallback callback;

        Builder(Context context) {
            this.context = context;
        }

        Builder setEditText(T editText) {
            this.editText = editText;
            return this;
        }

        Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        Builder setSecure(boolean secure) {
            this.secure = secure;
            return this;
        }

        Builder setListener(SafeInputCallback callback) {
            this.callback = callback;
            return this;
        }

        public SafeKeyboardPopWindow build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18041, new Class[0], SafeKeyboardPopWindow.class);
            if (result.isSupported) {
                return (SafeKeyboardPopWindow) result.result;
            }
            return new SafeKeyboardPopWindow(this);
        }

    }

}
