/*
 * An EditText whose input connection sends backspace to a registered listener.
 * onCreateInputConnection wraps the platform connection. Both delete key events and one-character
 * backward deletions end up in sendKeyEvent. When a listener is set, the delete press goes to it
 * and is consumed; otherwise events reach the wrapped connection unchanged.
 */
package com.mivaro.mobile.epa.epatrustloginandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 把删除键事件交给监听器处理的输入框
 */
public class TLSecurityEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set through setDelKeyEventListener; while it is null, deletes are handled as in a normal
     * EditText.
     */
    private OnDelKeyEventListener delKeyEventListener;

    public TLSecurityEditText(Context context) {
        super(context);
    }

    public TLSecurityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TLSecurityEditText(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{outAttrs}, this, changeQuickRedirect, false, 11779, new Class[]{EditorInfo.class}, InputConnection.class);
        if (proxy.isSupported) {
            return (InputConnection) proxy.result;
        }
        // Wraps the default connection as mutable; calls not overridden below still reach it.
        return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    /**
     * Non-static inner class so it can read the outer view's delKeyEventListener at the moment of
     * each event.
     */
    private class ZanyInputConnection extends InputConnectionWrapper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11780, new Class[]{KeyEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Only the press (ACTION_DOWN) reaches the listener, so a press and release pair
            // causes one deletion; the release falls through to the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (delKeyEventListener != null) {
                    delKeyEventListener.onDeleteClick();
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(beforeLength), new Integer(afterLength)}, this, changeQuickRedirect, false, 11781, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // Soft keyboards may delete by calling this method instead of sending a key event. A
            // single character before the cursor is turned into a delete press and release so it
            // passes through the listener check above. The result is true only if both sends
            // return true, and any other lengths are handled normally.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }
}
