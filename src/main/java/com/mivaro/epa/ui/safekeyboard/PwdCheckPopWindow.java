/*
 * Shows a password-entry panel as a window added through WindowManager at the bottom of the
 * screen, with a NewSafeKeyboard under either a digit-style SimplePasswordEditText or a plain
 * EditText. The constructor inflates the layout, measures the keyboard and applies digit mode;
 * setPwd_flag_simple and setPwd_flag_normal switch modes later by rebinding the keyboard to the
 * visible field. showPop sets isShow at once and posts a message that adds the window 100 ms
 * later, while removeShow cancels that pending message before removing the window. Results reach
 * callers through the completion, confirm, delete and dismiss listeners.
 */
package com.mivaro.epa.ui.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ui.R;
import com.mivaro.epa.ui.SimplePasswordEditText;

public class PwdCheckPopWindow {
    public static String TAG = "NewSafeKeyboardPopWindow";

    /**
     * Obtained on the first addView and reused afterwards; until then removeShow depends on its
     * catch block when removing.
     */
    private WindowManager showWindowManager;

    /**
     * Built on the first addView and reused by every later show, so changes made here after the
     * first show have no effect.
     */
    private WindowManager.LayoutParams mLayoutParams;

    /**
     * Root of the inflated layout; this is the view added to and removed from the window manager,
     * and its back-key callback dismisses the panel.
     */
    private PwdCheckLayout contentView;

    private NewSafeKeyboard mNewSafeKeyboard;

    private Context mContext;

    private LinearLayout linearLayoutNormalPwd;

    private EditText editTextNormalPwd;

    /**
     * Field the keyboard is currently bound to; showPop focuses it, so a mode must have been
     * applied first, which init does.
     */
    private EditText mEditText;

    /**
     * 0 selects the digit field with keyboard type 3; any other value selects the plain field with
     * keyboard type 0. The delete listener and showSuccessLayout read it again, so it must match
     * the last refreshPwdStyle call.
     */
    private int pwd_flag = 0;//默认为数字密码

    private TextView textViewNormalPwdConfirm;

    private SimplePasswordEditText simplePasswordEditText;

    /**
     * Receives the plain field's full text when its confirm button is tapped.
     */
    public interface INormalPwdConfrim {
        public void onPwdCompleted(String password);
    }

    private PwdCheckPopWindow() {
    }

    /**
     * 处理页面上移和延时显示弹层
     */

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // MSG_SCROLL_UP scrolls the activity's decor view to y = arg1 and needs mContext to be
            // an Activity; MSG_POP_SHOW adds the window once the show delay has passed.
            switch (msg.what) {

                case MSG_SCROLL_UP:
                    ((Activity) mContext).getWindow().getDecorView().scrollTo(0, msg.arg1);
                    break;
                case MSG_POP_SHOW:
                    addView();
                    break;

            }
        }
    };

    /**
     * The context is stored before init because init uses it for inflation and system services.
     */
    public PwdCheckPopWindow(Context context) {
        this();
        setConText(context);
        init();
    }

    private void init() {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(metrics);

        // Usable height: with 1920 px of display height and a 126 px navigation bar this becomes
        // 1794.
        screenHeight = metrics.heightPixels;

        if (DeviceInfoUtil.checkDeviceHasNavigationBar(mContext)) {
            screenHeight = metrics.heightPixels - DeviceInfoUtil.getNavigationBarHeight(mContext);
        }
        contentView = (PwdCheckLayout) mInflater.inflate(R.layout.customui_pwdcheckpop, null);

        contentView.setOnBackDownListener(new PwdCheckLayout.OnBackDownListener() {

            public void OnBackDowned() {
                dismiss();
            }
        });

        mNewSafeKeyboard = (NewSafeKeyboard) contentView.findViewById(R.id.newkeyboard);

        mNewSafeKeyboard.setOnOkClickedListener(new NewSafeKeyboard.OnOkClickedListener() {

            public void OnOkClicked() {
            }
        });
        mNewSafeKeyboard.setTitleInVisible();
        mNewSafeKeyboard.findViewById(R.id.ll_key_area).setBackgroundColor(Color.parseColor("#ffffff"));
        mNewSafeKeyboard.setVisibility(View.VISIBLE);
        mNewSafeKeyboard.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        keyboardHeight = mNewSafeKeyboard.getMeasuredHeight();
        // Falls back to 300 dp when measuring yields nothing, for example 900 px at density 3.0.
        if (keyboardHeight <= 0) {
            keyboardHeight = (int) ((300) * metrics.density);
        }

        // Top edge of the keyboard in pixels; with the numbers above, 1794 - 900 = 894.
        keyboardY = screenHeight - keyboardHeight;

        linearLayoutNormalPwd = (LinearLayout) contentView.findViewById(R.id.normal_pwd_linear);
        editTextNormalPwd = (EditText) contentView.findViewById(R.id.normal_pwd);
        textViewNormalPwdConfirm = (TextView) contentView.findViewById(R.id.normal_pwd_confirm);
        simplePasswordEditText = (SimplePasswordEditText) contentView.findViewById(R.id.simplepwd);
        editTextNormalPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The confirm button is enabled only while the plain field holds 6 or more
                // characters; deleting back to 5 disables it again.
                if (s.length() >= 6) {
                    textViewNormalPwdConfirm.setEnabled(true);
                } else {
                    textViewNormalPwdConfirm.setEnabled(false);
                }

            }
        });

        contentView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
        // Runs last because it needs the views looked up above.
        refreshPwdStyle();

    }

    /**
     * 设置密码的样式，如果是数字密码，则显示数字密码的控件，隐藏普通密码的控件；否则相反
     */
    private void refreshPwdStyle() {
        if (pwd_flag == 0) {
            simplePasswordEditText.setVisibility(View.VISIBLE);
            linearLayoutNormalPwd.setVisibility(View.GONE);
            initNewSafeKeyboardType(3);

            // In digit mode the keyboard is bound to the inner security field, and its delete key
            // is routed to delTextValue.
            setBindedEditText(simplePasswordEditText.getSecurityEdit());
            // This listener stays on the keyboard after a switch to plain mode, since the other
            // branch installs none, so it checks pwd_flag again before deleting.
            mNewSafeKeyboard.setOnDeleteClickedListener(new NewSafeKeyboard.OnDeleteClickedListener() {

                public void OnDeleteClicked() {
                    if (pwd_flag == 0) {
                        simplePasswordEditText.delTextValue();
                    }
                }
            });
        } else {
            linearLayoutNormalPwd.setVisibility(View.VISIBLE);
            simplePasswordEditText.setVisibility(View.GONE);
            initNewSafeKeyboardType(0);
            setBindedEditText(editTextNormalPwd);

        }
    }

    public void setConText(Context context) {
        this.mContext = context;
    }

    /**
     * Reaches the digit field only; plain-mode input is reported through
     * setiNormalPwdConfrimListener.
     */
    public void setCompleListener(SimplePasswordEditText.SecurityEditCompleListener completeListener) {
        simplePasswordEditText.setSecurityEditCompleListener(completeListener);
    }

    /**
     * 设置head的右边事件
     * 
     * @param onClickListener
     */
    public void setHeadRight(View.OnClickListener onClickListener) {
        setHeadRight(onClickListener, "");
    }

    /**
     * Shows the head's right-hand text view and attaches the listener; empty content keeps the
     * layout's text, which is always the case from the public overload.
     */
    private void setHeadRight(View.OnClickListener onClickListener, String content) {
        TextView temp = (TextView) contentView.findViewById(R.id.headtitle_tail);
        temp.setVisibility(View.VISIBLE);
        temp.setOnClickListener(onClickListener);
        if (!TextUtils.isEmpty(content)) {
            temp.setText(content);
        }
    }

    /**
     * 设置数字密码 如果是pwd_flag为0，则为数字密码；否则为普通密码。
     */
    public void setPwd_flag_simple() {
        pwd_flag = 0;
        //刷新密码的样式
        refreshPwdStyle();
    }

    /**
     * 设置普通密码
     */
    public void setPwd_flag_normal() {
        pwd_flag = 1;
        //刷新密码的样式
        refreshPwdStyle();
    }

    /**
     * <p>
     * Description: 初始化键盘类型
     * <p>
     */
    public void initNewSafeKeyboardType(int keyboardType) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.initType(keyboardType);
        }
    }

    /**
     * <p>
     * Description: 设置绑定输入法的编辑框
     * @param editText
     * <p>
     */
    public void setBindedEditText(EditText editText) {
        // The field is stored even when it or the keyboard is null, but it is bound and given the
        // touch handler only when both exist.
        mEditText = editText;
        if (mNewSafeKeyboard != null && null != editText) {
            mNewSafeKeyboard.setBindedEditText(editText);
            // Returning true consumes every touch, so the field's own touch handling, which would
            // move the caret or bring up the system input method, never runs; input comes from the
            // secure keyboard.
            editText.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    event.getAction();
                    return true;
                }
            });
        }
    }

    /**
     * <p>
     * Description: 设置确定按钮的回调
     * @param onConfirmClickedListener
     * <p>
     */
    public void setOnConfirmClickedListener(NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.setOnConfirmClickedListener(onConfirmClickedListener);
        }
    }

    /**
     * <p>
     * Description: 隐藏系统键盘
     * <p>
     */

    public void systemKeyBoardHide(EditText editText) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs on the handler after the show delay; it makes the content visible before adding it to
     * the window.
     */
    private void addView() {
        contentView.setVisibility(View.VISIBLE);
        if (showWindowManager == null) {
            showWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        }
        if (mLayoutParams == null) {
            mLayoutParams = new WindowManager.LayoutParams();
            mLayoutParams.format = PixelFormat.RGBA_8888;
            // Lets touches outside the panel reach the windows behind it.
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mLayoutParams.gravity = Gravity.BOTTOM;
            mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // Any exception from adding the window is dropped, and isShow is cleared.
        try {
            showWindowManager.addView(contentView, mLayoutParams);
        } catch (Exception e) {
            isShow = false;
        }
    }

    private static final int MSG_SCROLL_UP = 1;

    private static final int MSG_POP_SHOW = 2;

    private boolean openAnimation = false;

    /**
     * Becomes true as soon as showPop posts, before the window exists; it is cleared by removeShow
     * or a failed addView and blocks a second show.
     */
    private boolean isShow = false;

    /**
     * When true, removeShow first scrolls the activity's decor view back to the top.
     */
    private boolean isChangeLayout;

    /**
     * <p>
     * Description: 显示PopWindow
     * <p>
     */
    public void showPop() {
        showPop(null, null);
    }

    /**
     * <p>
     * Description: 显示PopWindow
     */
    public void showPop(EditText edit, MotionEvent event) {
        // A call while isShow is true does nothing, so repeated calls post one show.
        if (!isShow) {
            isShow = true;
            Message msgShow = mHandler.obtainMessage();
            msgShow.what = MSG_POP_SHOW;
            // The window appears 100 ms later through MSG_POP_SHOW, while focusing the field and
            // hiding the system keyboard happen now.
            mHandler.sendMessageDelayed(msgShow, 100);
            // Focus goes to mEditText, not to the edit argument.
            onTouchEvent(mEditText, event);
        }

    }

    /**
     * Measured keyboard height, or the 300 dp fallback from init.
     */
    private int keyboardHeight;

    private int screenHeight;

    private int keyboardY;

    /**
     * Requires a non-null field: it takes focus, moves the caret past the last character and hides
     * the system input method. The event is not read and the result is always true.
     */
    public boolean onTouchEvent(EditText editText, MotionEvent event) {

        editText.requestFocus();
        editText.setSelection(editText.length());
        systemKeyBoardHide(editText);

        return true;
    }

    /**
     * <p>
     * Description: 设置删除按钮的回调
     * <p>
     * @param mOnDeleteClickedListener
     */
    public void setOnDeleteClickedListener(NewSafeKeyboard.OnDeleteClickedListener mOnDeleteClickedListener) {
        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.setOnDeleteClickedListener(mOnDeleteClickedListener);
        }
    }

    /**
     * <p>
     * Description: 隐藏WindowsPOP
     * <p>
     */
    public void dismiss() {
        removeShow(true);
    }

    /**
     * isUserDismiss decides whether the dismiss listener fires; dismiss passes true.
     */
    public void removeShow(boolean isUserDismiss) {
        // The scroll reset runs even when the panel is not showing.
        if (isChangeLayout) {
            isChangeLayout = false;
            ((Activity) mContext).getWindow().getDecorView().scrollTo(0, 0);
        }
        if (isShow) {

            isShow = false;
            // Cancels a show still waiting out its 100 ms delay, so it cannot add the window after
            // this call.
            mHandler.removeMessages(MSG_POP_SHOW);

            try {
                // If the window was never added, for example when dismissing within the delay,
                // removeView throws and the exception is swallowed, so the listener is not called.
                showWindowManager.removeView(contentView);
                if (mOnPopWindowsDismissListener != null && isUserDismiss) {
                    mOnPopWindowsDismissListener.OnPopWindowsDismissed();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * 设置弹层消失监听
     */
    private OnPopWindowsDismissListener mOnPopWindowsDismissListener;

    /** 
     * <p>Description: 参数可设置PopWindow隐藏的监听接口 <p> 
     * @param mOnPopWindowsDismissListener  
     */
    public void setOnPopWindowsDismissListener(OnPopWindowsDismissListener mOnPopWindowsDismissListener) {
        this.mOnPopWindowsDismissListener = mOnPopWindowsDismissListener;
    }

    public interface OnPopWindowsDismissListener {

        public abstract void OnPopWindowsDismissed();

    }

    /**
     * 
     * <p>Description: 清除弹层消失监听和键盘的监听 <p>
     */
    public void clearListener() {
        // Drops the dismiss callback and asks the keyboard to clear its own; the confirm listener
        // and completion listener on the fields are kept.
        mOnPopWindowsDismissListener = null;

        if (mNewSafeKeyboard != null) {
            mNewSafeKeyboard.clearListener();
        }

    }

    /**
     * 
     * 普通密码点击确定的监听
     * 
     * @param iNormalPwdConfrim
     */
    public void setiNormalPwdConfrimListener(final INormalPwdConfrim iNormalPwdConfrim) {

        // Replaces any earlier confirm listener; a disabled button does not fire it, so it runs
        // only with at least 6 characters.
        textViewNormalPwdConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iNormalPwdConfrim != null) {
                    iNormalPwdConfrim.onPwdCompleted(editTextNormalPwd.getText().toString());
                }

            }
        });

    }

    public void clearPwd() {
        // Both fields are cleared whatever the mode; clearing the plain field also disables its
        // confirm button through the text watcher.
        editTextNormalPwd.getEditableText().clear();
        simplePasswordEditText.clearSecurityEdit();
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * 显示成功的图标
     */
    public void showSuccessLayout() {
        // The success view is revealed while the keyboard and the current mode's field go
        // INVISIBLE, keeping their space so the layout does not shift.
        contentView.findViewById(R.id.success).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.line).setVisibility(View.INVISIBLE);

        mNewSafeKeyboard.setVisibility(View.INVISIBLE);

        if (pwd_flag == 0) {
            simplePasswordEditText.setVisibility(View.INVISIBLE);

        } else {
            linearLayoutNormalPwd.setVisibility(View.INVISIBLE);
        }
    }
}
