/*
 * An EditText that routes the delete key through its own input connection, so one listener can
 * receive deletes from both hardware keys and soft keyboards. onCreateInputConnection wraps the
 * default connection in ZanyInputConnection. That wrapper turns a one-character backward
 * deleteSurroundingText into a DEL key-down and key-up pair sent through its own sendKeyEvent.
 * sendKeyEvent gives a DEL key-down to the listener set through setDelKeyEventListener and
 * consumes it; with no listener, or for any other event, the event passes on to the wrapped
 * connection.
 */
package com.mivaro.mobile.epa.mpc.view.ui.picker.setpwd;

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
 * Description  自定义输入框
 */
public class MpcSecurityEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setDelKeyEventListener is called; while it is null, deletes reach the wrapped
     * connection unchanged and remove text normally.
     */
    private OnDelKeyEventListener delKeyEventListener;

    public MpcSecurityEditText(Context context) {
        super(context);
    }

    public MpcSecurityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MpcSecurityEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outAttrs}, this, changeQuickRedirect, false, 14944, new Class[]{EditorInfo.class}, InputConnection.class);
        if (result.isSupported) {
            return (InputConnection) result.result;
        }
        //返回自定义InputConnection
        return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    private class ZanyInputConnection extends InputConnectionWrapper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 14945, new Class[]{KeyEvent.class}, boolean.class);
            if (result.isSupported) {
                return (boolean) result.result;
            }
            // Only the key-down is intercepted; the matching key-up falls through to super, so one
            // press gives exactly one callback.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                /*
                 * 因为重写onCreateInputConnection后，删除键会都走到这里（不管是硬件键盘还是软件输入法）
                 * 我们只要在这里监听删除键就可以了。
                 * 之前直接重写dispatchKeyEvent无法监听到软件输入法的删除键
                 * */
                if (delKeyEventListener != null) {
                    //如果有删除事件监听，进行监听事件回调
                    delKeyEventListener.onDeleteClick();
                    // Returning true consumes the delete, so the wrapped connection never removes
                    // any text itself while a listener is set.
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{beforeLength, afterLength}, this, changeQuickRedirect, false, 14946, new Class[]{int.class, int.class}, boolean.class);
            if (result.isSupported) {
                return (boolean) result.result;
            }
            // A backspace arrives here as (1, 0) and becomes a DOWN then UP DEL event; the DOWN
            // goes to the listener and returns true, so the UP is sent too and the result is both
            // outcomes ANDed. Other lengths, such as (2, 0), go straight to super and bypass the
            // listener.
            if (beforeLength == 1 && afterLength == 0) {
                // backspace
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

    }

    public void setDelKeyEventListener(OnDelKeyEventListener listener) {
        this.delKeyEventListener = listener;
    }

    /**
     * EditText删除键监听
     */
    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }

}
