/*
 * An EditText that works with a bound NewSafeKeyboard in place of the system soft keyboard. init
 * registers the view as its own focus, touch and key listener through the super setters. The
 * overridden setOnFocusChangeListener only stores an outside listener, which onFocusChange calls
 * after its own handling. A touch lift shows the keyboard and calls up(). Losing focus posts
 * HIDE_KEYBOARD to handler, which hides the keyboard and calls down(); the back key hides it
 * directly. After each touch, KeyBoardCancle hides the system keyboard. Each method first asks
 * PatchProxy whether changeQuickRedirect takes the call; if so, the method returns that result and
 * skips its body.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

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
import com.mivaro.mobile.epa.kits.EpaKitsApplication;
import com.mivaro.mobile.epa.kits.common.App_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;

public class SafeEditText extends EditText implements android.view.View.OnFocusChangeListener, android.view.View.OnTouchListener, android.view.View.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Message code posted to handler when focus is lost; handleMessage hides the bound keyboard
     * for it.
     */
    private static final int HIDE_KEYBOARD = 1;//隐藏键盘
    /**
     * Used both as a handler message code and as the flags argument of hideSoftInputFromWindow in
     * KeyBoardCancle, where 2 equals InputMethodManager.HIDE_NOT_ALWAYS.
     */
    private static final int HIDE_OUT_KEYBOARD = 2;//隐藏系统键盘
    private NewSafeKeyboard mSafeKeyboard;
    /**
     * Outside focus listener, kept here because setOnFocusChangeListener is overridden to store
     * it; onFocusChange calls it after its own handling.
     */
    private android.view.View.OnFocusChangeListener mOnFocusChangeListener;
    private UpDownListener mUpDownListener;

    /**
     * Unlike the other constructors this one does not call init, so touch, focus and key handling
     * stay off until setListener is called.
     */
    public SafeEditText(Context context) {
        super(context);
    }

    public SafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SafeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void KeyBoardCancle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the system soft keyboard for this view's window, using the application's input
        // method service rather than the view's context.
        InputMethodManager imm = (InputMethodManager) EpaKitsApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), HIDE_OUT_KEYBOARD);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 12399, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtils.d("SafeEditText", "onFocusChange +hasFocus" + v.getId() + hasFocus);
        // While no NewSafeKeyboard is bound, focus changes have no keyboard effect, but the
        // outside listener is still notified.
        if (mSafeKeyboard != null) {
            if (hasFocus) {
                // Gaining focus cancels a HIDE_KEYBOARD message still waiting in the queue, so a
                // quick loss and regain of focus leaves the keyboard shown.
                handler.removeMessages(HIDE_KEYBOARD);
                mSafeKeyboard.changeFouceFlag = false;
            } else {
                // Hiding is posted rather than done inline, so a regain of focus can still cancel
                // it before handleMessage runs.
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
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, 12400, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Back is consumed only while a keyboard is bound and its show flag is set; returning true
        // stops the default back handling, and false lets it go ahead.
        if ((mSafeKeyboard != null) && (keyCode == KeyEvent.KEYCODE_BACK) && (mSafeKeyboard.show)) {
            mSafeKeyboard.hideKeyboard();
            if (mUpDownListener != null) {
                mUpDownListener.down();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 12401, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Returning false lets the view's normal dispatch go on to onTouchEvent after this
        // listener.
        onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12402, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        LogUtils.d("SafeEditText", "editTextPhoneNo onTouchEvent");
        // With IS_AUTO_TEST set, touches get only the default EditText handling: no custom
        // keyboard, no cursor move and no system keyboard hiding.
        if (App_Config.IS_AUTO_TEST) {
            return super.onTouchEvent(event);
        }
        // The default handler runs while the view is disabled and unfocusable, so the tap is
        // processed without the focus change it would otherwise bring; the three flags are
        // restored straight after.
        this.setEnabled(false); // disable
        this.setFocusable(false); // disable
        this.setFocusableInTouchMode(false);
        boolean result = super.onTouchEvent(event); // call the default handler
        this.setEnabled(true); // restore
        this.setFocusable(true); // restore
        this.setFocusableInTouchMode(true);
        // The custom keyboard is shown only on finger lift, and only if it is neither visible nor
        // flagged as shown, so repeated taps don't show it again or repeat up().
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if ((mSafeKeyboard != null) && (!mSafeKeyboard.isShown()) && (!mSafeKeyboard.show)) {
                mSafeKeyboard.showKeyboard();
                LogUtils.d("SafeEditText", "editTextPhoneNo mSafeKeyboard.showKeyboard()");
                if (mUpDownListener != null) {
                    mUpDownListener.up();//让试图向上移动
                }
            }
        }
        // These steps run for every touch action, not just ACTION_UP: the cursor moves to the end
        // of the text, the field takes focus and the system keyboard is hidden again.
        this.setSelection(this.getText().length());// 设置光标
        this.requestFocus();
        this.KeyBoardCancle();
        return result;
    }

    /**
     * Uses the same show logic as a touch lift, driven by a focus flag from the caller; it does
     * not request focus, and the cursor move and system keyboard hiding also happen when hasFocus
     * is false.
     */
    public void ongetOnfouces(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 12403, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (hasFocus) {
            if ((mSafeKeyboard != null) && (!mSafeKeyboard.isShown()) && (!mSafeKeyboard.show)) {
                mSafeKeyboard.showKeyboard();
                if (mUpDownListener != null) {
                    mUpDownListener.up();//让试图向上移动
                }
            }
        }
        this.setSelection(this.getText().length());// 设置光标
        this.KeyBoardCancle();
    }

    public void removeListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The super setters bypass the overridden setOnFocusChangeListener; the stored outside
        // listener stays set but is no longer reached, because onFocusChange stops firing.
        super.setOnFocusChangeListener(null);
        super.setOnTouchListener(null);
        super.setOnKeyListener(null);
    }

    public void setBindNewSafeKeyboard(NewSafeKeyboard keyboard) {
        if (PatchProxy.proxy(new Object[]{keyboard}, this, changeQuickRedirect, false, 12405, new Class[]{NewSafeKeyboard.class}, Void.TYPE).isSupported) {
            return;
        }
        // keyboard must not be null, as it is dereferenced right away; the binding is made in both
        // directions.
        this.mSafeKeyboard = keyboard;
        this.mSafeKeyboard.setBindedEditText(this);
    }

    public void removeNewSafeKeyboard() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12406, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unbinds in both directions; when no keyboard is bound it only clears the field.
        if (mSafeKeyboard != null) {
            mSafeKeyboard.removeBindedEditText();
        }
        mSafeKeyboard = null;
    }

    /**
     * Registers this view again as its own focus, touch and key listener, undoing removeListener
     * or completing the single-argument constructor.
     */
    public void setListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        init();
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // The listener is only stored, not registered, so the view's own handler stays installed
        // and forwards each focus change to it.
        mOnFocusChangeListener = l;
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super is used so the focus registration reaches View instead of the override that only
        // stores the listener.
        super.setOnFocusChangeListener(this);
        super.setOnTouchListener(this);
        super.setOnKeyListener(this);
    }

    /**
     * Created without a Looper, so it delivers messages on the thread that constructs the view.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12409, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // HIDE_KEYBOARD hides only when a keyboard is bound and its show flag is set, then
            // calls down() on the listener if one is set.
            if ((mSafeKeyboard != null) && (HIDE_KEYBOARD == msg.what) && (mSafeKeyboard.show)) {
                mSafeKeyboard.hideKeyboard();
                if (mUpDownListener != null) {
                    mUpDownListener.down();
                }
            } else if (HIDE_OUT_KEYBOARD == msg.what) {
                KeyBoardCancle();
            }
        }
    };

    public void setUpDownListener(UpDownListener listener) {
        mUpDownListener = listener;
    }

    /**
     * up() is called when a touch or ongetOnfouces shows the custom keyboard, and down() when back
     * or focus loss hides it.
     */
    public interface UpDownListener {
        void up();

        void down();
    }
}
