/*
 * An EditText that takes its input from a bound NewSafeKeyboard instead of the system input
 * method. It registers itself as its own focus, touch and key listener: a tap shows the secure
 * keyboard and hides the system one, losing focus posts a message that hides the secure keyboard,
 * and the back key hides it as well. UpDownListener hears up when the keyboard is shown and down
 * when it is hidden. An outside focus listener is kept apart and called after the internal
 * handling.
 */
package com.mivaro.epa.ui.safekeyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SafeEditText extends EditText implements View.OnFocusChangeListener, View.OnTouchListener,
        View.OnKeyListener {

    private NewSafeKeyboard mSafeKeyboard;

    private View.OnFocusChangeListener mOnFocusChangeListener;

    private static final int HIDE_KEYBOARD = 1;

    private static final int HIDE_OUT_KEYBOARD = 2;

    /**
     * Hiding on focus loss goes through this handler, so regaining focus before the message runs
     * removes it and the keyboard stays open.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Hides only while the keyboard's show flag is set, so down is not reported for a
            // keyboard that is already hidden.
            if (mSafeKeyboard != null && HIDE_KEYBOARD == msg.what && mSafeKeyboard.show) {

                mSafeKeyboard.hideKeyboard();
                if (mUpDownListener != null) {
                    mUpDownListener.down();
                }

            } else if (HIDE_OUT_KEYBOARD == msg.what) {
                KeyBoardCancle();
            }
        }
    };

    public SafeEditText(Context context) {
        super(context);
        init();
    }

    public SafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SafeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 隐藏系统键盘
     */

    public void KeyBoardCancle() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sets the keyboard's changeFouceFlag to the opposite of hasFocus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (mSafeKeyboard != null) {
            if (hasFocus) {
                handler.removeMessages(HIDE_KEYBOARD);
                mSafeKeyboard.changeFouceFlag = false;
            } else {
                handler.sendEmptyMessage(HIDE_KEYBOARD);
                mSafeKeyboard.changeFouceFlag = true;
            }
        }
        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (mSafeKeyboard != null) {
            // Back is consumed only while the secure keyboard is shown; otherwise false lets the
            // key reach the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK && mSafeKeyboard.show) {
                mSafeKeyboard.hideKeyboard();
                if (mUpDownListener != null) {
                    mUpDownListener.down();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the view's own dispatch call onTouchEvent for this event as well.
        onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With the view disabled and unfocusable during the base handling, that handling does not
        // take focus or raise the system input method for this touch; all three states are
        // restored right after.
        setEnabled(false);
        setFocusable(false);
        setFocusableInTouchMode(false);
        boolean flag = super.onTouchEvent(event);
        setEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        // The keyboard is shown on finger lift only when it is neither laid out as shown nor
        // flagged as shown.
        if (event.getAction() == MotionEvent.ACTION_UP && mSafeKeyboard != null && !mSafeKeyboard.isShown()
                && !mSafeKeyboard.show) {

            mSafeKeyboard.showKeyboard();

            if (mUpDownListener != null) {
                mUpDownListener.up();
            }
        }

        setSelection(getText().length());
        requestFocus();
        // The system input method is hidden after requestFocus, which could otherwise bring it up.
        KeyBoardCancle();
        return flag;
    }

    /**
     * Same show logic as a touch, driven by a flag from the caller, but it does not request focus.
     */
    public void ongetOnfouces(boolean focuses) {
        if (focuses && mSafeKeyboard != null && !mSafeKeyboard.isShown() && !mSafeKeyboard.show) {

            mSafeKeyboard.showKeyboard();

            if (mUpDownListener != null) {
                mUpDownListener.up();
            }
        }
        setSelection(getText().length());
        KeyBoardCancle();
    }

    public void removeListener() {
        // Calls the super setters because the override below would only replace the stored outside
        // listener.
        super.setOnFocusChangeListener(null);
        super.setOnTouchListener(null);
        super.setOnKeyListener(null);
    }

    public void setBindNewSafeKeyboard(NewSafeKeyboard keyboard) {
        mSafeKeyboard = keyboard;
        // Requires a non-null keyboard; the field registers itself with it.
        mSafeKeyboard.setBindedEditText(this);
    }

    public void removeNewSafeKeyboard() {
        if (mSafeKeyboard != null) {
            mSafeKeyboard.removeBindedEditText();
        }
        mSafeKeyboard = null;
    }

    public void setListener() {
        init();
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        // Stores the outside listener instead of replacing this view's own listener.
        mOnFocusChangeListener = onFocusChangeListener;
    }

    /**
     * Also used by setListener to reinstall the listeners after removeListener.
     */
    private void init() {
        super.setOnFocusChangeListener(this);
        super.setOnTouchListener(this);
        super.setOnKeyListener(this);
    }

    public void setUpDownListener(UpDownListener mUpDownListener) {
        this.mUpDownListener = mUpDownListener;
    }

    private UpDownListener mUpDownListener;

    public interface UpDownListener {

        public abstract void up();

        public abstract void down();

    }

}
