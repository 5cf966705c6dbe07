/*
 * Provides an EditText that takes input from a PayNewSafeKeyboard rather than the system soft
 * keyboard. The view registers itself as its own focus, touch and key listener through init. It
 * shows the bound safe keyboard when touched or when told it has focus, hides it on back or on
 * lost focus, and after touches suppresses the system IME. Hiding on focus loss goes through a
 * Handler message, so a quick focus regain can cancel it. Until setBindNewSafeKeyboard supplies a
 * keyboard, the show and hide steps are skipped, and an optional UpDownListener hears up after
 * each show and down after each hide done here.
 */
package com.mivaro.mobile.paysdk.pay.common.utils.safekeyboard;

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
import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PayNewSafeKeyboard;

public class PaySafeEditText extends EditText implements
        View.OnFocusChangeListener, View.OnTouchListener, View.OnKeyListener {

    /**
     * Message codes for handler: HIDE_KEYBOARD closes the safe keyboard, HIDE_OUT_KEYBOARD closes
     * the system IME.
     */
    private static final int HIDE_KEYBOARD = 1;
    private static final int HIDE_OUT_KEYBOARD = 2;

    /**
     * Listener supplied by callers through setOnFocusChangeListener; it is called after this
     * class's own focus handling.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener;
    private PayNewSafeKeyboard mSafeKeyboard;
    private UpDownListener mUpDownListener;
    private Context myContext ;

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the view.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 21315, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // The keyboard is hidden and down reported only if its show flag is still set when the
            // message runs, so a keyboard already hidden gives no second down call.
            if (mSafeKeyboard != null && HIDE_KEYBOARD == msg.what) {
                if (mSafeKeyboard.show) {
                    mSafeKeyboard.hideKeyboard();
                    if (mUpDownListener != null) {
                        mUpDownListener.down();
                    }
                }
            } else if (HIDE_OUT_KEYBOARD == msg.what){
                KeyBoardCancle();
            }
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This constructor does not call init, so the view ignores its own focus, touch and key events
     * until setListener is called.
     */
    public PaySafeEditText(Context context) {
        super(context);
        this.myContext = context;

    }

    public PaySafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
        this.myContext = context;
    }

    public PaySafeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
        this.myContext = context;
    }

     public void KeyBoardCancle(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21305, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d("paySafeEditText", "onFocusChange +hasFocus" + v.getId() + hasFocus );
        if (mSafeKeyboard != null) {
            if (hasFocus){
                // Regaining focus cancels a pending hide, so losing and regaining focus before the
                // message runs leaves the keyboard open.
                handler.removeMessages(HIDE_KEYBOARD);
                mSafeKeyboard.changeFouceFlag= false;
            } else {
                handler.sendEmptyMessage(HIDE_KEYBOARD);
                mSafeKeyboard.changeFouceFlag= true;
            }
        }

        if (mOnFocusChangeListener != null) {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 21306, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Back is consumed only while the safe keyboard is showing; otherwise false lets the back
        // press continue to normal handling.
        if (mSafeKeyboard != null && KeyEvent.KEYCODE_BACK == keyCode) {
            if (mSafeKeyboard.show) {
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 21307, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returning false means the view's normal dispatch still calls onTouchEvent, so with this
        // listener attached each event reaches onTouchEvent twice.
        onTouchEvent(event);
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 21308, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        LogUtils.d("paySafeEditText","editTextPhoneNo onTouchEvent");
        // 处理触摸事件期间暂时禁用，避免弹出系统键盘
        this.setEnabled(false);
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        // The result is kept and returned after the flags are restored below.
        final boolean result = super.onTouchEvent(event);
        this.setEnabled(true);          //最后，设置结束，记得吧成员变量都设置回来
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        // The safe keyboard opens only on ACTION_UP and only when it is neither shown as a view
        // (isShown) nor flagged show, so repeated taps do not call up again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mSafeKeyboard != null) {
                if (!mSafeKeyboard.isShown()) {
                    if (!mSafeKeyboard.show){
                        mSafeKeyboard.showKeyboard();
                        LogUtils.d("SafeEditText","editTextPhoneNo mSafeKeyboard.showKeyboard()");                   //把键盘显示出来
                        if (mUpDownListener != null) {
                            mUpDownListener.up();
                        }
                    }
                }
            }
        }
        // These run for every touch event, not only ACTION_UP: the cursor goes to the end of the
        // text, focus is taken back and the system IME is dismissed.
        setSelection(getText().length());
        requestFocus();
        KeyBoardCancle();  //隐藏系统键盘
        return result;
    }

    /**
     * Lets a caller report focus by hand. True opens the safe keyboard under the same two checks
     * as a tap, while either value still moves the cursor to the end and closes the system IME.
     */
    public void ongetOnfouces(boolean foucesed) {
        if (PatchProxy.proxy(new Object[]{new Byte(foucesed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21309, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d("paySafeEditText","ongetOnfouces + foucesed="+ foucesed);
        if (foucesed){
            if (mSafeKeyboard != null) {
                if (!mSafeKeyboard.isShown()) {
                    if (!mSafeKeyboard.show){
                        mSafeKeyboard.showKeyboard();                   //把键盘显示出来
                        if (mUpDownListener != null) {
                            mUpDownListener.up();
                        }
                    }

                }
            }

        }
        setSelection(getText().length());
        KeyBoardCancle();  //隐藏系统键盘
    }
    /**
     * Switches enabled and both focusable flags off and straight back on, leaving the view enabled
     * and focusable whatever they were before.
     */
    public void setEditTextfouces(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21310, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.setEnabled(false);
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        this.setEnabled(true);          //最后，设置结束，记得吧成员变量都设置回来
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

    }

    /**
     * Detaches through super so the overridden setOnFocusChangeListener is bypassed. The stored
     * caller listener stays but is no longer reached, since onFocusChange stops firing, and
     * setListener attaches everything again.
     */
    public void removeListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setOnFocusChangeListener(null);
        super.setOnTouchListener(null);
        super.setOnKeyListener(null);
    }

    /**
     * Links both ways so the keyboard learns its target field; a null argument throws
     * NullPointerException on the next line.
     */
    public void setBindNewSafeKeyboard(PayNewSafeKeyboard safeKeyboard) {
        if (PatchProxy.proxy(new Object[]{safeKeyboard}, this, changeQuickRedirect, false, 21312, new Class[]{PayNewSafeKeyboard.class}, Void.TYPE).isSupported) {
            return;
        }
        mSafeKeyboard = safeKeyboard;
        mSafeKeyboard.setBindedEditText(this);
    }

    public void setListener(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.init();

    }

    /**
     * Keeps the caller's listener instead of registering it, so the view's real focus listener
     * slot stays with this class, which forwards to it.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mOnFocusChangeListener = l;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super is used because this class overrides setOnFocusChangeListener to only store the
        // listener.
        super.setOnFocusChangeListener(this);
        super.setOnTouchListener(this);
        super.setOnKeyListener(this);
    }

    public void setUpDownListener(UpDownListener upDownListener) {
        this.mUpDownListener = upDownListener;
    }

    /**
     * Callbacks around the safe keyboard: up follows each show triggered here, down each hide
     * triggered here.
     */
    public interface UpDownListener {
        public void up();

        public void down();
    }


}
