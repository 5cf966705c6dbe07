/*
 * EditText that keeps the system soft input hidden and shows a bound PayNewSafeKeyboard instead.
 * It registers itself as its own focus, touch and key listener through the superclass setters,
 * while its overridden setOnFocusChangeListener only stores an outside listener that onFocusChange
 * calls afterwards. A touch that ends, or ongetOnfouces(true), opens the safe keyboard and reports
 * up(). Losing focus posts a hide message to the handler and Back hides at once, both reporting
 * down(). Opening is skipped when either isShown() or the keyboard's show field is true.
 */
package com.mivaro.mobile.paysdk.kernel.view.safekeyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;

public class PaySafeEditText extends EditText implements View.OnFocusChangeListener, View.OnTouchListener, View.OnKeyListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * up() follows each opening of the safe keyboard; down() follows each hide done by the handler
     * or by Back.
     */
    public interface UpDownListener {
        public void up();
        public void down();
    }

    private UpDownListener mUpDownListener;
    private PayNewSafeKeyboard mSafeKeyboard;

    private OnFocusChangeListener mOnFocusChangeListener;
    private Context myContext;
    /**
     * Values for Message.what: HIDE_KEYBOARD hides the safe keyboard, HIDE_OUT_KEYBOARD hides the
     * system soft input.
     */
    private static final int HIDE_KEYBOARD = 1;
    private static final int HIDE_OUT_KEYBOARD = 2;
    /**
     * Created when the view is constructed, so messages run on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19203, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // A HIDE_KEYBOARD message with no bound keyboard, or one whose show field is false,
            // falls to the else-if and is dropped because its what is 1.
            if (mSafeKeyboard != null && HIDE_KEYBOARD == msg.what && mSafeKeyboard.show) {
                mSafeKeyboard.hideKeyboard();

                if( mUpDownListener != null)
                    mUpDownListener.down();
            } else if (HIDE_OUT_KEYBOARD == msg.what) {
                KeyBoardCancle();
            }
        }
    };

    /**
     * Unlike the other constructors this one skips init, so the view is not its own listener until
     * setListener is called.
     */
    public PaySafeEditText(Context context) {
        super(context);
        this.myContext = context;
    }

    public PaySafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        this.myContext = context;
    }

    public PaySafeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        this.myContext = context;
    }


    /**
     * Hides whatever system soft input is open for this view's window; HIDE_NOT_ALWAYS leaves
     * input that was shown explicitly.
     */
    public void KeyBoardCancle() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19192, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19193, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d("paySafeEditText","onFocusChange +hasFocus"+v.getId()+hasFocus);
        if (mSafeKeyboard != null) {
            if (hasFocus) {
                // Regaining focus before a posted hide is handled cancels it, so a quick loss and
                // regain of focus keeps the keyboard open.
                handler.removeMessages(HIDE_KEYBOARD);
                mSafeKeyboard.changeFouceFlag = false;
            } else {
                handler.sendEmptyMessage(HIDE_KEYBOARD);
                mSafeKeyboard.changeFouceFlag = true;
            }
        }

        // Runs after the view's own handling, and also when no keyboard is bound.
        if (mOnFocusChangeListener != null)
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 19194, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (mSafeKeyboard != null) {
            // Back is consumed only while the safe keyboard is shown; returning false otherwise
            // lets normal Back handling proceed.
            if (keyCode == KeyEvent.KEYCODE_BACK && mSafeKeyboard.show) {
                mSafeKeyboard.hideKeyboard();
                if( mUpDownListener != null)
                    mUpDownListener.down();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 19195, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // With false returned, View dispatch also calls onTouchEvent itself, so onTouchEvent runs
        // twice for each event.
        onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19196, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        LogUtils.d("paySafeEditText", "editTextPhoneNo onTouchEvent");

        // 暂时设置一下不可编辑
        setEnabled(false);
        setFocusable(false);
        setFocusableInTouchMode(false);

        // The base touch handling runs while the view is disabled and unfocusable, so the touch
        // does not give it focus; the flags are restored right after.
        boolean result = super.onTouchEvent(event);
        // 设置回原样
        setEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        // Opening waits for the finger to lift, so a press that only moves does not open the
        // keyboard.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mSafeKeyboard != null && !mSafeKeyboard.isShown() && !mSafeKeyboard.show) {
                mSafeKeyboard.showKeyboard();
                LogUtils.d("SafeEditText", "editTextPhoneNo mSafeKeyboard.showKeyboard()");
                if( mUpDownListener != null)
                    mUpDownListener.up();
            }
        }
        // The cursor is moved to the end of the text on every event, keeping input appended;
        // getText() is assumed non-null.
        setSelection(getText().length());

        // Focus is taken here instead of through the touch, and the system soft input is then
        // hidden for the window.
        this.requestFocus();
        KeyBoardCancle();
        return result;
    }

    /**
     * Called from outside with a focus state; only true can open the keyboard, but both values
     * move the cursor to the end and hide the system soft input.
     */
    public void ongetOnfouces(boolean foucesed) {
        if (PatchProxy.proxy(new Object[]{new Byte(foucesed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19197, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d("paySafeEditText", "ongetOnfouces + foucesed="+foucesed);
        if (foucesed) {
            if (mSafeKeyboard != null && !mSafeKeyboard.isShown() && !mSafeKeyboard.show) {
                mSafeKeyboard.showKeyboard();
                if( mUpDownListener != null)
                    mUpDownListener.up();
            }
        }
        setSelection(getText().length());
        KeyBoardCancle();
    }


    /**
     * Ends with the view enabled and focusable as before; switching focusable off on a focused
     * view makes it give up focus, so this can drop current focus.
     */
    public void setEditTextfouces() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19198, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // 暂时设置一下不可编辑
        setEnabled(false);
        setFocusable(false);
        setFocusableInTouchMode(false);

        // 设置回原样
        setEnabled(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

    }


    public void removeListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19199, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The superclass setters are used so the overridden setter does not just replace the
        // stored outside listener; that listener is kept but no longer reached once onFocusChange
        // is detached.
        super.setOnFocusChangeListener(null);
        super.setOnTouchListener(null);
        super.setOnKeyListener(null);
    }

    public void setBindNewSafeKeyboard(PayNewSafeKeyboard safeKeyboard) {
        if (PatchProxy.proxy(new Object[]{safeKeyboard}, this, changeQuickRedirect, false, 19200, new Class[]{PayNewSafeKeyboard.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mSafeKeyboard = safeKeyboard;
        // Binding is two-way; a null keyboard throws NullPointerException here.
        this.mSafeKeyboard.setBindedEditText(this);
    }

    public void setListener() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19201, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        init();
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Stores the caller's listener instead of registering it, so the view stays registered as
        // its own focus listener.
        this.mOnFocusChangeListener = listener;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19202, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.setOnFocusChangeListener(this);
        super.setOnTouchListener(this);
        super.setOnKeyListener(this);
    }

    public void setUpDownListener(UpDownListener listener) {
        this.mUpDownListener = listener;
    }
}
