/*
 * Shows a custom keyboard view in its own window at the bottom of the screen for a bound EditText,
 * in place of the system soft keyboard. init measures the usable screen height and the keyboard
 * height to find the keyboard's top edge. showPop uses that edge to decide how far to scroll the
 * activity content so the field stays visible, then posts delayed messages that the Handler turns
 * into the scroll and the window add. removeShow cancels those messages, scrolls the content back
 * and removes the window, with the isShow and isChangeLayout flags keeping show and dismiss
 * paired.
 */
package com.mivaro.epa.ui.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.example.ui.R;

public class NewSafeKeyboardPopWindow {
    public static String TAG = NewSafeKeyboardPopWindow.class.getSimpleName();
    /**
     * Only the no-argument singleton accessor fills this; instances made through the public
     * constructors are separate objects.
     */
    private static NewSafeKeyboardPopWindow mInstance;
    /**
     * 键盘
     */
    private NewSafeKeyboard mNewSafeKeyboard;

    /**
     * 键盘打开动画
     */
    private boolean openAnimation = false;

    private Context mContext;
    private WindowManager mWindowManager;
    private LayoutInflater mInflater;
    private WindowManager.LayoutParams mLayoutParams;
    //窗口高度
    private int screenHeight;
    private boolean isChangeLayout;
    private boolean isShow = false;

    public void setOnPopWindowsDismissListener(OnPopWindowsDismissListener mOnPopWindowsDismissListener) {
        this.mOnPopWindowsDismissListener = mOnPopWindowsDismissListener;
    }

    private OnPopWindowsDismissListener mOnPopWindowsDismissListener;

    /**
     * EditText
     */
    private EditText mEditText;
    private static final int MSG_SCROLL_UP = 1;
    private static final int MSG_POP_SHOW = 2;

    /**
     * Runs deferred work on the creating thread: MSG_POP_SHOW attaches the keyboard window, and
     * MSG_SCROLL_UP scrolls the activity content to the absolute offset in arg1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_POP_SHOW:
                    addView();
                    break;
                case MSG_SCROLL_UP:
                    if (mContext instanceof Activity) {
                        // If the content view cannot be found or scrolled, the decor view itself
                        // is scrolled instead.
                        try {
                            ((Activity) mContext).getWindow().getDecorView().findViewById(
                                    android.R.id.content).scrollTo(0, msg.arg1);
                        } catch (Exception e) {
                            ((Activity) mContext).getWindow().getDecorView().scrollTo(0, msg.arg1);
                        }
                    }

                    break;
            }

        }
    };
    /**
     * 键盘高度
     */
    private int keyboardHeight;
    private int keyboardY;

    private WindowManager showWindowManager;

    private NewSafeKeyboardPopWindow() {
    }

    /**
     * Lazily creates one shared instance with the private constructor; unlike the public
     * constructors it sets no context and does not run init.
     */
    public static NewSafeKeyboardPopWindow getNewSafeKeyboardPopWindow() {
        if (mInstance == null) {
            synchronized (NewSafeKeyboardPopWindow.class) {
                if (mInstance == null) {
                    mInstance = new NewSafeKeyboardPopWindow();
                }
            }
        }
        return mInstance;
    }

    /**
     * 构造函数
     *
     * @param context
     */
    public NewSafeKeyboardPopWindow(Context context) {
        // The context must be set before init, which reads system services from it.
        this();
        setConText(context);
        init();
    }

    /**
     * 初始化参数
     */
    private void init() {
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        // Real metrics include the system bars, so the navigation bar height is subtracted when
        // present, e.g. 2340 real pixels with a 126-pixel bar give a screenHeight of 2214.
        mWindowManager.getDefaultDisplay().getRealMetrics(mDisplayMetrics);
        screenHeight = mDisplayMetrics.heightPixels;
        if (DeviceInfoUtil.checkDeviceHasNavigationBar(mContext)) {
            screenHeight = mDisplayMetrics.heightPixels - DeviceInfoUtil.getNavigationBarHeight(mContext);
        }
        mNewSafeKeyboard = (NewSafeKeyboard) mInflater.inflate(R.layout.customui_keyboard_new_layout, null);
        mNewSafeKeyboard.setOnOkClickedListener(new NewSafeKeyboard.OnOkClickedListener() {
            @Override
            public void OnOkClicked() {
                dismiss();
            }
        });
        mNewSafeKeyboard.setOnBackDownListener(new NewSafeKeyboard.OnBackDownListener() {

            @Override
            public void OnBackDowned() {
                dismiss();
            }
        });
        mNewSafeKeyboard.setVisibility(View.VISIBLE);
        mNewSafeKeyboard.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keyboardHeight = mNewSafeKeyboard.getMeasuredHeight();
        // A non-positive measurement falls back to 300 dp, e.g. 900 px at density 3.
        if (keyboardHeight <= 0) {
            keyboardHeight = (int) (300 * mDisplayMetrics.density);
        }
        // Screen y of the keyboard's top edge, e.g. screenHeight 2214 minus keyboardHeight 900
        // gives 1314; showPop compares the field's bottom against it.
        keyboardY = screenHeight - keyboardHeight;
    }

    /**
     * @param context
     * @param editText
     */
    public NewSafeKeyboardPopWindow(Context context, EditText editText) {
        this(context);
        setBindedEditText(editText);
    }

    /**
     * @param context
     * @param editText
     * @param keyType  键盘类型
     */
    public NewSafeKeyboardPopWindow(Context context, EditText editText, int keyType) {
        this(context, editText);
        initNewSafeKeyboardType(keyType);
    }

    /**
     * @param context
     * @param editText
     * @param keyType  键盘类型
     */
    public NewSafeKeyboardPopWindow(Context context, EditText editText, int
            keyType, NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener) {
        this(context, editText, keyType);
        setOnConfirmClickedListener(onConfirmClickedListener);
    }


    public void setConText(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 初始化键盘类型
     *
     * @param mKeyType 键盘类型
     */
    public void initNewSafeKeyboardType(int mKeyType) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.initType(mKeyType);
        }
    }


    public void setBindedEditText(final EditText edit) {
        this.mEditText = edit;
        if (mNewSafeKeyboard != null && edit != null) {
            mNewSafeKeyboard.setBindedEditText(edit);
            // Consuming every touch keeps the EditText's own touch handling from running; the
            // custom keyboard is shown only when the finger lifts.
            edit.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        showPop((EditText) v, event);
                    }
                    return true;
                }
            });
            edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Losing focus closes the keyboard and notifies the dismiss listener.
                    if (!v.hasFocus()) {
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Binds the keyboard and hides the system keyboard, but unlike setBindedEditText it installs
     * no touch or focus listeners, so the caller must call showPop and dismiss itself.
     */
    public void setNewSafeEditText(final EditText edit) {
        this.mEditText = edit;
        if (mNewSafeKeyboard != null && edit != null) {
            mNewSafeKeyboard.setBindedEditText(edit);
            systemKeyBoardHide(edit);
        }
    }

    /**
     * 设置键盘中确定点击事件回调
     *
     * @param onConfirmClickedListener
     */
    public void setOnConfirmClickedListener(NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.setOnConfirmClickedListener(onConfirmClickedListener);
        }
    }


    public void systemKeyBoardHide(EditText edit) {
        InputMethodManager imm = (InputMethodManager)
                mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        if (edit != null)
            imm.hideSoftInputFromWindow(edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 显示PopWindow
     */
    private void addView() {
        mNewSafeKeyboard.setVisibility(View.VISIBLE);
        if (showWindowManager == null) {
            showWindowManager = (WindowManager) mContext.getSystemService(
                    Context.WINDOW_SERVICE);
        }

        // Params are built once and reused; FLAG_NOT_TOUCH_MODAL lets touches outside the keyboard
        // reach the window behind it, and bottom gravity with full width pins the keyboard to the
        // screen bottom.
        if (mLayoutParams == null) {
            mLayoutParams = new WindowManager.LayoutParams();
            mLayoutParams.format = PixelFormat.RGBA_8888;
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mLayoutParams.gravity = Gravity.BOTTOM;
            mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }


        try {
            // If adding fails, the window counts as not shown so a later showPop can try again.
            showWindowManager.addView(mNewSafeKeyboard, mLayoutParams);
        } catch (Exception e) {
            isShow = false;
        }
    }

    public void showPop() {
        showPop(null, null);
    }

    public boolean isPopShowing() {
        return isShow;
    }

    public void showPop(EditText edit, MotionEvent event) {
        // A null field falls back to the bound one, so a field must be bound before the
        // no-argument showPop is used.
        if (edit == null) {
            edit = mEditText;
        }
        // isShow is set before the window is added, so repeated taps during the 100 ms delay do
        // not queue a second show.
        if (!isShow) {
            isShow = true;
            int[] location = new int[2];
            edit.getLocationOnScreen(location);

            // 输入框被键盘遮挡时，上移内容视图
            int tempY = location[1] + (mContext instanceof Activity ?
                    ((Activity) mContext).getWindow().getDecorView().getScrollY() : 0);
            // Adding the decor view's current scroll gives the field's position in the unscrolled
            // layout; e.g. a field top of 1250, height 120 and keyboardY 1314 give scrollY 56, so
            // content is moved up 56 px, while overlaps of 5 px or less are ignored.
            int scrollY = edit.getHeight() + tempY - keyboardY;
            if (scrollY > 5) {
                // Recorded so removeShow knows to scroll the content back to 0.
                isChangeLayout = true;
                // 抬高layout的距离 是变化的
                Message scrollMsg = mHandler.obtainMessage();
                scrollMsg.what = MSG_SCROLL_UP;
                scrollMsg.arg1 = scrollY;
                int delayTime = 100;
                // The scroll waits 2000 ms instead of 100 when openAnimation is set.
                if (openAnimation) {
                    delayTime = 2000;
                }
                mHandler.sendMessageDelayed(scrollMsg, delayTime);

            }
            Message message = mHandler.obtainMessage();
            message.what = MSG_POP_SHOW;
            mHandler.sendMessageDelayed(message, 100);
            // Focus and cursor change right away, while the window itself appears after the delay.
            onTouchEvent(edit, event);
        }
    }

    /**
     * EditText获取焦点并将光标移到末尾
     *
     * @param event
     * @return
     */
    public boolean onTouchEvent(EditText edit, MotionEvent event) {
        // Requests focus, places the cursor after the last character and hides the system soft
        // keyboard; event is ignored and the result is always true.
        edit.requestFocus();
        edit.setSelection(edit.length());
        systemKeyBoardHide(edit);
        return true;
    }

    /**
     * 设置键盘中删除回调监听事件
     *
     * @param onDeleteClickedListener
     */
    public void setOnDeleteClickedListener(NewSafeKeyboard.OnDeleteClickedListener onDeleteClickedListener) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.setOnDeleteClickedListener(onDeleteClickedListener);
        }
    }


    /**
     * 删除PopWindow
     */
    public void dismiss() {
        // Passing true lets the dismiss listener fire.
        removeShow(true);

    }

    /**
     * isPopWindowsDismiss decides whether the dismiss listener is called, so a caller can remove
     * the keyboard quietly by passing false.
     */
    public void removeShow(boolean isPopWindowsDismiss) {
        // Pending show and scroll messages are dropped first so a delayed show cannot attach the
        // keyboard after this removal.
        mHandler.removeMessages(MSG_POP_SHOW);
        mHandler.removeMessages(MSG_SCROLL_UP);
        if (isChangeLayout) {
            isChangeLayout = false;
            // Scrolling to 0 undoes the absolute offset applied by MSG_SCROLL_UP.
            if (mContext instanceof Activity) {
                try {
                    ((Activity) mContext).getWindow().getDecorView().findViewById(
                            android.R.id.content).scrollTo(0, 0);
                } catch (Exception e) {
                    ((Activity) mContext).getWindow().getDecorView().scrollTo(0, 0);
                }
            }
        }
        if (isShow) {
            isShow = false;
            try {
                // An exception from removeView, for example when the window was never added, is
                // swallowed and the listener call after it is skipped.
                showWindowManager.removeView(mNewSafeKeyboard);
                if (mOnPopWindowsDismissListener != null && isPopWindowsDismiss) {
                    mOnPopWindowsDismissListener.OnPopWindowsDismissed();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * 清空所有的listener
     */
    public void clearListener() {
        // Drops the dismiss listener and the keyboard's own listeners; the field's touch and focus
        // listeners stay installed.
        mOnPopWindowsDismissListener = null;
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.clearListener();
        }
    }

    public interface OnPopWindowsDismissListener {
        public void OnPopWindowsDismissed();
    }
}
