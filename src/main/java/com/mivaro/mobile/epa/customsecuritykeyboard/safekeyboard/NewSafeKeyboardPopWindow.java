/*
 * Shows a custom number keyboard in its own window pinned to the bottom of the screen, bound to an
 * EditText. Construction inflates and measures the keyboard and works out keyboardY, the screen
 * row where its top will sit. A tap on the bound field calls showPop, which hides the system
 * keyboard and, through mHandler, posts a scroll of the activity's root view when the field would
 * be covered, then posts addView. removeShow undoes the scroll, drops pending messages and removes
 * the window, with isShow and isChangeLayout carrying state between these steps. Each patched
 * method first asks PatchProxy, returning early when it reports support.
 */
package com.mivaro.mobile.epa.customsecuritykeyboard.safekeyboard;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.customsecuritykeyboard.R;

public class NewSafeKeyboardPopWindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private WindowManager showWindowManager;
    private NewSafeKeyboard mNewSafeKeyboard;
    private EditText mEditText;
    /**
     * Only picks the scroll-up delay in showPop: 2000 ms when true, 100 ms when false.
     */
    private boolean openAnimation = false;
    /**
     * Guards showPop so a second tap while the keyboard is up doesn't schedule another window;
     * cleared by removeShow and by a failed addView.
     */
    private boolean isShow = false;
    /**
     * Set when showPop schedules a root-view scroll, so removeShow knows to scroll back to 0.
     */
    private boolean isChangeLayout;
    /**
     * Real display height, minus the navigation bar height when a bar is detected.
     */
    private int screenHeight;
    /**
     * Digit shuffling is applied only when this caller flag and the remote switch value are both
     * true.
     */
    private boolean mDisSwitchFlag = false;//上层请求的FLAG，这里需要处理软件开关之后，定回最终，用于判定是否用户打开
    private boolean mDisSwitch = false;//软件开关的值

    /**
     * Handler message that scrolls the root view up by arg1 pixels.
     */
    private static final int MSG_SCROLL_UP = 1;
    /**
     * Handler message that adds the keyboard window.
     */
    private static final int MSG_POP_SHOW = 2;
    private OnPopWindowsDismissListener mOnPopWindowsDismissListener;

    private int keyboardHeight;
    /**
     * Screen y of the keyboard's top edge, screenHeight - keyboardHeight.
     */
    private int keyboardY;
    /**
     * Built once on the first addView and reused for later shows.
     */
    private WindowManager.LayoutParams mLayoutParams;

    private Context mContext;

    private KeyboardDisorderSwitch mSwitchUtil = new KeyboardDisorderSwitch();//软件开关的工具类

    /**
     * The delegated constructor passes the Application to init, which stores it as mContext; it is
     * then replaced by the Activity, which getRootView casts to and addView takes its window
     * service from.
     */
    public NewSafeKeyboardPopWindow(Application application, Activity context, EditText editText, int keyboardType,
                                    NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener) {
        this(application, editText, keyboardType, onConfirmClickedListener);
        this.mContext = context;
    }

    public NewSafeKeyboardPopWindow(Application application, Activity context, EditText editText, int keyboardType,
                                    NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener, boolean disSwitchFlag) {
        this(application, editText, keyboardType, onConfirmClickedListener, disSwitchFlag);
        this.mContext = context;
    }

    /**
     * Fails early, because init dereferences the context straight away.
     */
    public NewSafeKeyboardPopWindow(Context context) {
        if (context == null) {
            throw new NullPointerException("context == null");
        }

        init(context);
    }

    public NewSafeKeyboardPopWindow(Context context, EditText editText) {
        this(context);
        setBindedEditText(editText);
    }

    public NewSafeKeyboardPopWindow(Context context, EditText editText, boolean disSwitchFlag) {
        this(context);
        setBindedEditText(editText);
        // The remote switch is read once here; later changes are not picked up by this instance.
        mDisSwitch = mSwitchUtil.isDisorderEnabled();
        mDisSwitchFlag = disSwitchFlag;

        if (mDisSwitchFlag && mDisSwitch) {
            setDisSwitchFlag(mDisSwitchFlag);
        }
    }

    public NewSafeKeyboardPopWindow(Context context, EditText editText, int keyboardType) {
        this(context, editText);
        initNewSafeKeyboardType(keyboardType);
    }

    public NewSafeKeyboardPopWindow(Context context, EditText editText, int keyboardType,
                                    NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener) {
        this(context, editText, keyboardType);
        setOnConfirmClickedListener(onConfirmClickedListener);
    }

    public NewSafeKeyboardPopWindow(Context context, EditText editText, int keyboardType,
                                    NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener, boolean disSwitchFlag) {
        this(context, editText, keyboardType, disSwitchFlag);
        setOnConfirmClickedListener(onConfirmClickedListener);
    }

    /**
     * The five-argument Context constructor delegates here, so all flag handling for typed
     * keyboards happens in this body.
     */
    public NewSafeKeyboardPopWindow(Context context, EditText editText, int keyboardType, boolean disSwitchFlag) {
        this(context, editText);
        initNewSafeKeyboardType(keyboardType);
        mDisSwitch = mSwitchUtil.isDisorderEnabled();
        mDisSwitchFlag = disSwitchFlag;

        if (mDisSwitchFlag && mDisSwitch) {
            setDisSwitchFlag(mDisSwitchFlag);
        }
    }

    /**
     * Measures the screen and the inflated keyboard once, so showPop can compare the field's
     * bottom edge with keyboardY.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11074, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes system decoration areas, which is why the navigation bar height
        // is subtracted below.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);

        LogUtils.d("NewSafeKeyboardPopWindow", "checkDeviceHasNavigationBar(context) = " + checkDeviceHasNavigationBar(context));
        LogUtils.d("NewSafeKeyboardPopWindow", "getNavigationBarHeight(context) = " + getNavigationBarHeight(context));
        LogUtils.d("NewSafeKeyboardPopWindow", "metrics.heightPixels = " + metrics.heightPixels);

        screenHeight = metrics.heightPixels;
        // Example: a 2340 px real height with a 126 px bar gives screenHeight 2214.
        if (checkDeviceHasNavigationBar(context)) {
            screenHeight = metrics.heightPixels - getNavigationBarHeight(context);
        }
        // Inflated without a parent; it is only attached later, as its own window, by addView.
        mNewSafeKeyboard = (NewSafeKeyboard) layoutInflater.inflate(R.layout.customsecurity_keyboard_new_layout, null);
        // Both the OK key and the back key dismiss with the callback, via removeShow(true).
        mNewSafeKeyboard.setOnOkClickedListener(new NewSafeKeyboard.OnOkClickedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnOkClicked() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11093, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                NewSafeKeyboardPopWindow.this.dismiss();
            }
        });
        mNewSafeKeyboard.setOnBackDownListener(new NewSafeKeyboard.OnBackDownListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void OnBackDowned() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11094, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                NewSafeKeyboardPopWindow.this.dismiss();
            }
        });
        mNewSafeKeyboard.setVisibility(View.VISIBLE);
        mNewSafeKeyboard.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // If measuring before attachment yields 0 or less, a 300 dp height is assumed instead.
        keyboardHeight = mNewSafeKeyboard.getMeasuredHeight();
        LogUtils.d("NewSafeKeyboardPopWindow", "metrics.density " + metrics.density);
        if (keyboardHeight <= 0) {
            // Example: density 3.0 gives 900 px.
            keyboardHeight = (int) (300 * metrics.density);
        }
        LogUtils.d("NewSafeKeyboardPopWindow", "screenHeight " + screenHeight);
        // Example: 2214 - 900 gives keyboardY 1314.
        keyboardY = screenHeight - keyboardHeight;
        LogUtils.d("NewSafeKeyboardPopWindow", "keyboardY " + keyboardY);
    }

    /**
     * Returns the first child of the activity's content frame, whose scroll position is what
     * shifts the page above the keyboard; null when there is no context.
     */
    private View getRootView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11077, new Class[0], View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        if (mContext != null) {
            Activity activity = (Activity) mContext;
            ViewGroup content = (ViewGroup) activity.getWindow().getDecorView()
                    .findViewById(Window.ID_ANDROID_CONTENT);
            View rootView = content.getChildAt(0);
            return rootView;
        }
        return null;
    }

    /**
     * A device without a permanent menu key is assumed to draw an on-screen navigation bar; before
     * API 14 no bar is assumed.
     */
    private boolean checkDeviceHasNavigationBar(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11078, new Class[]{Context.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean hasNavigationBar;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            hasNavigationBar = !ViewConfiguration.get(context).hasPermanentMenuKey();
        } else {
            hasNavigationBar = false;
        }
        return hasNavigationBar;

    }

    private int getNavigationBarHeight(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11079, new Class[]{Context.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result;

        Resources resources = context.getResources();
        // getIdentifier returns 0 when the platform dimension is not found, and then a fixed 96 px
        // is used.
        int resourceIndex = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceIndex > 0) {
            result = resources.getDimensionPixelSize(resourceIndex);
        } else {
            result = 96;
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    private void showPop(EditText editText, MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{editText, event}, this, changeQuickRedirect, false, 11076, new Class[]{EditText.class, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean disSet = false;
        // The shuffle setting is pushed to the keyboard on every call, even when it is already
        // showing, so it overrides any earlier setDisSwitchFlag call.
        if (mDisSwitchFlag && mDisSwitch) {//如果打开了则为true
            disSet = true;
        }
        mNewSafeKeyboard.setKeyboardDis(disSet);

        if (editText == null) {
            editText = mEditText;
        }
        if (!isShow) {
            isShow = true;
            int[] location = new int[2];
            editText.getLocationOnScreen(location);
            // The field's on-screen y is raised by any current root scroll, so the overlap below
            // is measured against the unscrolled page.
            int y = location[1];
            View rootView = getRootView();
            if (rootView != null) {
                y += rootView.getScrollY();
                LogUtils.d("NewSafeKeyboardPopWindow", "showPop ==getScrollY" + rootView.getScrollY());
            }
            int realY = y + editText.getHeight();
            // Example: top 1500, height 120, keyboardY 1314 gives realY 1620 and mapy 306; 306
            // exceeds 5 and is below keyboardHeight 900, so the page scrolls up 306 px.
            int mapy = realY - keyboardY;
            if (mapy > 5) {
                int maxDistance = 0;
                // The scroll is capped at the keyboard height, so a field lower than that is not
                // scrolled fully clear.
                if (mapy > keyboardHeight) {
                    maxDistance = keyboardHeight;
                } else {
                    maxDistance = mapy;
                }
                isChangeLayout = true;
                Message message = mHandler.obtainMessage();
                message.what = MSG_SCROLL_UP;
                message.arg1 = maxDistance;
                int delay = openAnimation ? 2000 : 100;
                mHandler.sendMessageDelayed(message, delay);
            }

            // The window is always added through the handler 100 ms later, so when openAnimation
            // is false the scroll and the add share the same delay.
            Message message = mHandler.obtainMessage();
            message.what = MSG_POP_SHOW;
            mHandler.sendMessageDelayed(message, 100);
            // Focuses the field and hides the system keyboard before the custom one appears.
            onTouchEvent(editText, event);
        }
    }

    /**
     * When true and the keyboard is already up, long presses on the field are left to the EditText
     * itself, for example for text selection.
     */
    private boolean needSupportLongPress;

    public void setNeedSupportLongPress(boolean needSupportLongPress) {
        this.needSupportLongPress = needSupportLongPress;
    }

    /**
     * Public entry with no touch event; shows the keyboard for the bound field.
     */
    public void showPop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11086, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showPop(null, null);
    }

    /**
     * Restores the page scroll whenever a scroll was scheduled, even if the window never appeared,
     * and removes the window only while isShow is set.
     */
    public void removeShow(boolean needCallback) {
        if (PatchProxy.proxy(new Object[]{new Byte(needCallback ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11090, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isChangeLayout) {
            isChangeLayout = false;
            View rootView = getRootView();
            if (rootView != null) {
                rootView.scrollTo(0, 0);
            }
        }
        if (isShow) {
            isShow = false;
            try {
                // Dropping queued messages stops a pending MSG_POP_SHOW from re-adding the window
                // after it was removed.
                if (mHandler != null) {
                    mHandler.removeMessages(MSG_POP_SHOW);
                    mHandler.removeMessages(MSG_SCROLL_UP);
                }

                if (mNewSafeKeyboard != null) {
                    mNewSafeKeyboard.dismissInputShowPop();
                }
                // If removal throws, the exception is logged and the dismiss listener is not
                // called.
                showWindowManager.removeView(mNewSafeKeyboard);
                // Only dismiss passes true; callers using removeShow(false) close silently.
                if (mOnPopWindowsDismissListener != null && needCallback) {
                    mOnPopWindowsDismissListener.OnPopWindowsDismissed();
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeShow(true);
    }

    /**
     * FLAG_SECURE keeps the keyboard out of screenshots and insecure displays, and
     * FLAG_NOT_TOUCH_MODAL lets touches outside its bounds reach the windows behind.
     */
    private void addView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11075, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mNewSafeKeyboard.setVisibility(View.VISIBLE);
        if (showWindowManager == null) {
            showWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        if (mLayoutParams == null) {
            mLayoutParams = new WindowManager.LayoutParams();
            mLayoutParams.format = PixelFormat.RGBA_8888;
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mLayoutParams.gravity = Gravity.BOTTOM;
            mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        try {
            showWindowManager.addView(mNewSafeKeyboard, mLayoutParams);
        } catch (Exception e) {
            // Clearing isShow on failure lets the next tap on the field try again.
            isShow = false;
            LogUtils.logException(e);
        }
    }

    /**
     * Created with the no-argument Handler constructor, so it binds to the looper of the thread
     * that builds this object; messages are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 11097, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_SCROLL_UP:
                    View rootView = getRootView();
                    int value = msg.arg1;
                    if (rootView != null) {
                        // Scrolls the page content up by value pixels; removeShow scrolls it back
                        // to 0.
                        rootView.scrollTo(0, value);
                    }
                    break;
                case MSG_POP_SHOW:
                    addView();
                    break;
            }
        }

    };

    /**
     * Always returns true; places the caret at the end of the text and hides the system keyboard.
     */
    public boolean onTouchEvent(EditText editText, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{editText, event}, this, changeQuickRedirect, false, 11087, new Class[]{EditText.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        editText.requestFocus();
        editText.setSelection(editText.length());
        systemKeyBoardHide(editText);
        return true;
    }

    /**
     * Binds the field and hides the system keyboard, but unlike setBindedEditText installs no
     * touch or focus listener, so the caller must open the keyboard itself.
     */
    public void setNewSafeEditText(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 11082, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        mEditText = editText;
        if (mNewSafeKeyboard != null && editText != null) {
            mNewSafeKeyboard.setBindedEditText(editText);
            systemKeyBoardHide(editText);
        }
    }

    /**
     * Binds the field and installs listeners: releasing a touch opens the keyboard, and losing
     * focus dismisses it with the callback.
     */
    public void setBindedEditText(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 11081, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        mEditText = editText;
        if (mNewSafeKeyboard != null && editText != null) {
            mNewSafeKeyboard.setBindedEditText(editText);
            editText.setOnTouchListener(new View.OnTouchListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Elapsed-realtime of the last ACTION_DOWN, used to measure how long the press
                // lasted.
                long startTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 11095, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (proxyResult.isSupported) {
                        return (Boolean) proxyResult.result;
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startTime = SystemClock.elapsedRealtime();
                        // With the keyboard already shown and long press supported, the down event
                        // is passed on so the field can start its own long-press handling.
                        if (isShow) {
                            if (needSupportLongPress) {
                                return false;
                            }
                        }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (isShow) {
                            if (needSupportLongPress) {
                                if (startTime != 0) {
                                    long motionTime = SystemClock.elapsedRealtime() - startTime;
                                    // A press longer than the system long-press timeout is left to
                                    // the field instead of reopening the keyboard.
                                    if (motionTime > ViewConfiguration.getLongPressTimeout()) {
                                        return false;
                                    }
                                }
                            }
                        }
                        showPop((EditText) v, event);
                    }

                    // Consuming every event keeps the EditText's own touch handling, and with it
                    // the system keyboard, from running.
                    return true;
                }
            });
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11096, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (!v.hasFocus()) {
                        dismiss();
                    }

                }
            });
        }
    }

    public void setOnPopWindowsDismissListener(OnPopWindowsDismissListener onPopWindowsDismissListener) {
        mOnPopWindowsDismissListener = onPopWindowsDismissListener;
    }

    /**
     * Pushes the flag straight to the keyboard without checking the remote switch or updating
     * mDisSwitchFlag, so the next showPop replaces it with mDisSwitchFlag && mDisSwitch.
     */
    public void setDisSwitchFlag(boolean disSwitchFlag) {
        if (PatchProxy.proxy(new Object[]{new Byte(disSwitchFlag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11092, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mNewSafeKeyboard.setKeyboardDis(disSwitchFlag);
    }

    public void setOnConfirmClickedListener(NewSafeKeyboard.OnConfirmClickedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11083, new Class[]{NewSafeKeyboard.OnConfirmClickedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.setOnConfirmClickedListener(listener);
        }
    }

    /**
     * Drops the dismiss listener here and asks the keyboard to drop its own listeners.
     */
    public void clearListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mOnPopWindowsDismissListener = null;
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.clearListener();
        }
    }

    public void setOnDeleteClickedListener(NewSafeKeyboard.OnDeleteClickedListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 11088, new Class[]{NewSafeKeyboard.OnDeleteClickedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.setOnDeleteClickedListener(listener);
        }
    }

    /**
     * Forwards the keyboard type to the inflated keyboard; does nothing if none exists.
     */
    public void initNewSafeKeyboardType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 11080, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.initType(type);
        }
    }

    public void setShowHint(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11085, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.setShowHint(show);
        }
    }

    public void systemKeyBoardHide(EditText editText) {
        if (PatchProxy.proxy(new Object[]{editText}, this, changeQuickRedirect, false, 11084, new Class[]{EditText.class}, Void.TYPE).isSupported) {
            return;
        }
        if (editText != null) {
            // HIDE_NOT_ALWAYS asks the input method service to hide the system keyboard unless it
            // was opened explicitly by the user.
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Called by removeShow only when needCallback is true and the window was removed without an
     * exception.
     */
    public interface OnPopWindowsDismissListener {
        void OnPopWindowsDismissed();
    }
}
