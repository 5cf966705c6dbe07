/*
 * Shows a custom keypad in its own window at the bottom of the screen for a bound EditText, in
 * place of the system input method. A tap on the field hides the system keyboard, focuses the
 * field and posts two delayed handler messages. One scrolls the activity's decor view up when the
 * field's bottom would sit under the keypad's top. The other adds the keypad view through the
 * current context's WindowManager. The keypad's OK or back keys, loss of focus or a direct call
 * dismiss it: pending messages are dropped, the scroll returns to zero, the view is removed and a
 * listener may be told. The isShow and isChangeLayout flags link these steps.
 */
package com.mivaro.mobile.paysdk.kernel.view.safekeyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkSafeHandler;

/**
 * 新版安全键盘
 */
public class NewPaySafeKeyboardPopWindow {

    /**
     * Handler message codes: arg1 of a scroll message carries the scroll distance in pixels.
     */
    private static final int MSG_SCROLL_UP = 1;
    private static final int MSG_POP_SHOW = 2;
    /**
     * Shared instance, created on the first call to getNewSafeKeyboardPopWindow.
     */
    private static NewPaySafeKeyboardPopWindow mInstance = null;
    /**
     * Built on the first successful show path and reused by every later show.
     */
    private WindowManager.LayoutParams mLayoutParams;

    private LayoutInflater mInflater;
    private WindowManager mWindowManager;
    /**
     * Window manager that last added the keypad; removeShow removes the view through this same
     * manager.
     */
    private WindowManager showWindowManager;
    private PayNewSafeKeyboard mNewSafeKeyboard;

    private OnPopWindowsDismissListener mOnPopWindowsDismissListener;
    private Context mContext;
    private EditText mEditText;

    /**
     * Keypad height, screen height and keypad top, all in pixels and fixed once the constructor
     * has run.
     */
    private int keyboardHeight;
    private int screenHeight;
    private int keyboardY;
    private boolean openAnimation = false;
    /**
     * Set true by showPop before the window exists, then reset by addView to reflect whether the
     * add really worked.
     */
    private boolean isShow = false;
    //是否使能弹出软键盘的标志
    private boolean isEnable = true;
    //界面是否已为键盘上移的标识
    private boolean isChangeLayout;
    //是否需要支持长按显示安全键盘
    private boolean needSupportLongPress;

    /**
     * mContext is read when each message is handled, so by then it must be an Activity.
     */
    private SdkSafeHandler mHandler = new SdkSafeHandler((Activity) mContext) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCROLL_UP:
                    ((Activity) mContext).getWindow().getDecorView().scrollTo(0, msg.arg1);
                    break;
                case MSG_POP_SHOW:
                    addView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 获取 保证 NewPaySafeKeyboardPopWindow 全局 有且只有一个存在的
     *
     * @return 实例
     */
    public static NewPaySafeKeyboardPopWindow getNewSafeKeyboardPopWindow() {
        // Lock-checked creation, so concurrent first calls still share one instance.
        if (mInstance == null) {
            synchronized (NewPaySafeKeyboardPopWindow.class) {
                if (mInstance == null) {
                    mInstance = new NewPaySafeKeyboardPopWindow();
                }
            }
        }
        return mInstance;
    }

    public void setNeedSupportLongPress(boolean needSupportLongPress) {
        this.needSupportLongPress = needSupportLongPress;
    }

    private NewPaySafeKeyboardPopWindow() {

        // Uses the application context, so the inflated keypad and screen metrics do not depend on
        // the context later set by setConText.
        Context context = PayKernelApplication.getInstance();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        //获取屏幕高度
        LogUtils.d("NewPaySafeKeyboardPopWindow", "metrics.heightPixels = " + metrics.heightPixels);
        screenHeight = metrics.heightPixels;
        mNewSafeKeyboard = (PayNewSafeKeyboard) mInflater.inflate(R.layout.pay_kernel_keyboard_new_layout, null);

        // The OK key and the back key both close the window and notify the dismiss listener.
        mNewSafeKeyboard.setOnOkClickedListener(new PayNewSafeKeyboard.OnOkClickedListener() {
            @Override
            public void OnOkClicked() {
                dismiss();
            }

        });

        mNewSafeKeyboard.setOnBackDownListener(new PayNewSafeKeyboard.OnBackDownListener() {
            @Override
            public void OnBackDowned() {
                dismiss();
            }
        });

        mNewSafeKeyboard.setVisibility(View.VISIBLE);
        mNewSafeKeyboard.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // For example, if measuring gives 0 on a density-3.0 screen, the fallback below gives 300
        // * 3.0 = 900 px.
        keyboardHeight = mNewSafeKeyboard.getMeasuredHeight();
        LogUtils.d("NewPaySafeKeyboardPopWindow", "metrics.density " + metrics.density);
        LogUtils.d("NewPaySafeKeyboardPopWindow", "metrics.densityDpi " + metrics.densityDpi);
        LogUtils.d("NewPaySafeKeyboardPopWindow", "metrics.scaledDensity " + metrics.scaledDensity);
        //测量不到高度时按 300dp 估算键盘高度
        if (keyboardHeight <= 0) {
            keyboardHeight = (int) (300 * metrics.density);
        }

        //键盘顶部在屏幕上的位置
        keyboardY = screenHeight - keyboardHeight;

    }

    /**
     * Each public constructor runs the private one, so it builds its own keypad, separate from the
     * shared instance.
     */
    public NewPaySafeKeyboardPopWindow(Context context) {
        this();
        setConText(context);
    }

    /**
     * @Description:绑定EditText
     */
    public NewPaySafeKeyboardPopWindow(Context context, EditText editText) {
        this(context);
        setBindedEditText(editText);
    }

    /**
     * @Description:指定安全键盘类型
     */
    public NewPaySafeKeyboardPopWindow(Context context, EditText editText, int type) {
        this(context, editText);
        initNewSafeKeyboardType(type);
    }

    /**
     * @Description:指定安全键盘类型及确认回调
     */
    public NewPaySafeKeyboardPopWindow(Context context, EditText editText, int type, PayNewSafeKeyboard.OnConfirmClickedListener listener) {
        this(context, editText, type);
        setOnConfirmClickedListener(listener);
    }

    /**
     * @Description:设置上下文
     */
    public void setConText(Context context) {
        this.mContext = context;
    }

    /**
     * @Description:初始化自定义键盘展示类型
     */
    public void initNewSafeKeyboardType(int type) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.initType(type);
        }
    }


    /**
     * @Description:设置软键盘关联的EditText
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setBindedEditText(EditText e) {
        this.mEditText = e;
        if (mNewSafeKeyboard != null && e != null) {
            mNewSafeKeyboard.setBindedEditText(e);
            e.setOnTouchListener(new View.OnTouchListener() {
                // Time of the latest ACTION_DOWN on this field; 0 until the first press.
                long startTime;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startTime = SystemClock.elapsedRealtime();
                        // Returning false here leaves the press to the EditText's own handling,
                        // such as long-press selection, while the keypad is already up.
                        if (isShow && needSupportLongPress) {
                            return false;
                        }
                    }
                    // On release the keypad opens only for a short tap; the listener otherwise
                    // consumes every event outside auto-test mode, so the EditText's own touch
                    // handling does not run.
                    if (event.getAction() == MotionEvent.ACTION_UP && isEnable) {
                        LogUtils.d("----NewPaySafeKeyboardPopWindow--ACTION_UP--", startTime + "::" + (SystemClock.elapsedRealtime() - startTime) + "::"+ ViewConfiguration.getLongPressTimeout());
                        // With a 500 ms long-press timeout, a 700 ms press with long press
                        // supported returns false, while a 200 ms tap reaches showPop.
                        if (isShow || (needSupportLongPress && startTime != 0 && (SystemClock.elapsedRealtime()-startTime) > ViewConfiguration.getLongPressTimeout())) {
                            return false;
                        }
                        showPop((EditText) v, event);
                    }
                    //自动化测试时不消费触摸事件
                    return !KernelConfig.ISAUTOTEST;
                }
            });
            // Losing focus closes the keypad and notifies the dismiss listener.
            e.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!v.hasFocus()) {
                        dismiss();
                    }
                }
            });
            // Auto-test mode keeps the system keyboard, matching showPop's early return.
            if (!KernelConfig.ISAUTOTEST) {
                systemKeyBoardHide(e);
            }
        }
    }

    //设置是否允许弹出安全键盘
    public void setEnablePopShow(boolean enable) {
        this.isEnable = enable;
    }

    /**
     * @Description:绑定EditText并隐藏系统键盘
     */
    public void setNewSafeEditText(EditText editText) {
        // Binds the keypad and hides the system keyboard but sets no touch or focus listener, so
        // showing is left to explicit showPop calls.
        this.mEditText = editText;
        if (mNewSafeKeyboard != null && editText != null) {
            mNewSafeKeyboard.setBindedEditText(editText);
            systemKeyBoardHide(editText);
        }
    }

    /**
     * @Description:自定义键盘回调接口
     */
    public void setOnConfirmClickedListener(PayNewSafeKeyboard.OnConfirmClickedListener listener) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.setOnConfirmClickedListener(listener);
        }
    }


    /**
     * @Description:隐藏系统键盘
     */
    public void systemKeyBoardHide(EditText editText) {
        InputMethodManager imm = (InputMethodManager) PayKernelApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null) {
            // HIDE_NOT_ALWAYS hides the input method unless it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(editText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //添加键盘窗口，异常时忽略
    private void addView() {
        // Cleared first so isShow ends true only when addView on the window manager returns
        // without an exception.
        isShow = false;
        try {
            if (isEnable) {
                mNewSafeKeyboard.setVisibility(View.VISIBLE);

                // The window manager is taken from the context current at each show. It is kept
                // for the removal that follows.
                showWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                if (mLayoutParams == null) {
                    mLayoutParams = new WindowManager.LayoutParams();
                    mLayoutParams.format = PixelFormat.RGBA_8888;
                    // FLAG_NOT_TOUCH_MODAL sends touches outside the keypad's area to the windows
                    // behind it.
                    mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                    mLayoutParams.gravity = Gravity.BOTTOM;
                    mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // The token is cleared on every show before the params are passed to addView.
                mLayoutParams.token = null;
                showWindowManager.addView(mNewSafeKeyboard, mLayoutParams);
                isShow = true;
            }
        } catch (Exception e) {
        }
    }

    /**
     * @Description:弹出自定义键盘
     */
    public void showPop() {
        showPop(null, null);
    }

    public void showPop(EditText mE, MotionEvent event) {
        if (KernelConfig.ISAUTOTEST) {
            return;
        }
        // Falls back to the bound field; either the argument or the bound field must be non-null.
        EditText editText = null;
        if (mE != null) {
            editText = mE;
        } else {
            editText = mEditText;
        }
        if (!isShow) {
            // Set at once so further calls during the 100 ms delay post nothing more.
            isShow = true;
            int[] loc = new int[2];
            editText.getLocationOnScreen(loc);
            //计入 DecorView 当前的滚动偏移
            int tempY = (loc[1] + ((Activity) mContext).getWindow().getDecorView().getScrollY());
            int editTextY = tempY + editText.getHeight();

            // For example, a field top at 1400 px plus its 150 px height gives a bottom at 1550;
            // 1550 - 1500 = 50 > 5, so the view scrolls up by 50.
            int scrollHeight = editTextY - keyboardY;
            if (scrollHeight > 5) {//判断软键盘和输入框是否有重合
                isChangeLayout = true;
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_SCROLL_UP;
                msg.arg1 = scrollHeight;
                int delayTime = 100;
                if (openAnimation) {
                    delayTime = 2000;
                }
                // The delay is 2000 ms instead of 100 ms when openAnimation is true.
                mHandler.sendMessageDelayed(msg, delayTime);
            }

            Message msgShow = mHandler.obtainMessage();
            msgShow.what = MSG_POP_SHOW;

            // The keypad window is added after the same 100 ms base delay.
            mHandler.sendMessageDelayed(msgShow, 100);

            // The event argument may be null when called through showPop(), and onTouchEvent does
            // not read it.
            onTouchEvent(editText, event);
        }
    }


    /**
     * Focuses the field, puts the caret after the last character and hides the system keyboard; it
     * always returns true.
     */
    public boolean onTouchEvent(EditText mE, MotionEvent event) {
        mE.requestFocus();
        mE.setSelection(mE.length());
        systemKeyBoardHide(mE);
        return true;
    }

    /**
     * @Description:键盘删除事件回调
     */
    public void setOnDeleteClickedListener(PayNewSafeKeyboard.OnDeleteClickedListener listener) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.setOnDeleteClickedListener(listener);
        }
    }

    /**
     * @Description:消失
     */
    public void dismiss() {
        removeShow(true);
    }

    public void removeShow(boolean isNotif) {
        try {
            // Pending messages go first, so a queued scroll or show cannot run after the
            // dismissal.
            mHandler.removeMessages(MSG_POP_SHOW);
            mHandler.removeMessages(MSG_SCROLL_UP);
            // Only a scroll made by showPop is undone; scrollTo(0, 0) restores the unshifted
            // layout.
            if (isChangeLayout) {
                isChangeLayout = false;
                ((Activity) mContext).getWindow().getDecorView().scrollTo(0, 0);
            }
            if (isShow) {
                // Cleared before removeView, so a failure in removal still leaves the keypad
                // counted as hidden.
                isShow = false;
                showWindowManager.removeView(mNewSafeKeyboard);
                // removeShow(false) removes the window without telling the listener; dismiss
                // always passes true.
                if (mOnPopWindowsDismissListener != null && isNotif) {
                    mOnPopWindowsDismissListener.OnPopWindowsDismissed();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * @Description: pop消失事件
     */
    public interface OnPopWindowsDismissListener {
        void OnPopWindowsDismissed();
    }

    /**
     * @Description: pop消失回调
     */
    public void setOnPopWindowsDismissListener(OnPopWindowsDismissListener l) {
        this.mOnPopWindowsDismissListener = l;
    }

    /**
     * Drops the dismiss listener and asks the keypad to clear the listeners it holds.
     */
    public void clearListener() {
        this.mOnPopWindowsDismissListener = null;
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.clearListener();
        }
    }

}
