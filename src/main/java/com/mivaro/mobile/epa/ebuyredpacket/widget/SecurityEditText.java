/*
 * Edit text whose input connection intercepts the delete key, so that a registered
 * OnDelKeyEventListener handles it instead of the text. onCreateInputConnection wraps the default
 * connection in ZanyInputConnection and gives it this view as owner. When a listener is set, the
 * wrapper consumes DEL key-down events, and it turns a one-character backward delete into DEL key
 * events so that both paths reach the listener. With no listener, everything goes to the wrapped
 * connection.
 */
package com.mivaro.mobile.epa.ebuyredpacket.widget;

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
 * 自定义edittext拦截删除键
 */

public class SecurityEditText extends EditText {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SecurityEditText(Context context) {
        super(context);
    }

    public SecurityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecurityEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{outAttrs}, this, changeQuickRedirect, false, 11721, new Class[]{EditorInfo.class}, InputConnection.class);
        if (result.isSupported) {
            return (InputConnection) result.result;
        }
        // owner has to be set before the keyboard sends any event, because sendKeyEvent reads
        // owner.delKeyEventListener directly.
        ZanyInputConnection connection = new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
        connection.owner = this;
        return connection;
    }

    private static class ZanyInputConnection extends InputConnectionWrapper {
        public static ChangeQuickRedirect changeQuickRedirect;
        private SecurityEditText owner;

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11722, new Class[]{KeyEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Only the DEL down event is consumed and reported. Its up event, and every other key,
            // go on to the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                    && owner.delKeyEventListener != null) {
                owner.delKeyEventListener.onDeleteClick();
                return true;
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(beforeLength), new Integer(afterLength)}, this, changeQuickRedirect, false, 11723, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // A one-character backward delete is replayed as DEL down and up through sendKeyEvent,
            // so it reaches the listener like a key press. Because of the &&, the up event is sent
            // only if the down returned true. Other lengths, such as (2, 0) or (0, 1), delete text
            // directly without the listener.
            if (beforeLength == 1 && afterLength == 0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }

    /**
     * When this is null, delete works as in a plain EditText.
     */
    private OnDelKeyEventListener delKeyEventListener;


    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyEventListener = delKeyEventListener;
    }
}
