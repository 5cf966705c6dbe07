/*
 * Extends the SDK's safe edit text so that backspace can be handed to a listener instead of
 * editing the field. onCreateInputConnection wraps the default input connection. The wrapper's
 * sendKeyEvent passes each DEL key-down to the registered listener and consumes it. A
 * deleteSurroundingText(1, 0) call from a soft keyboard is turned into a DEL down and up pair so
 * it takes the same path. With no listener set, deletes reach the field as usual, the
 * one-character delete arriving as key events.
 */
package com.mivaro.mobile.paysdk.kernel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.mivaro.mobile.paysdk.kernel.view.safekeyboard.PaySafeEditText;

public class SdkSecurityEditText extends PaySafeEditText {

    public SdkSecurityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SdkSecurityEditText(Context context) {
        super(context);
    }

    public SdkSecurityEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo fs) {
        // Passing true marks the wrapper mutable, so its target may be replaced later through
        // setTarget.
        return new ZanyInputConnection(super.onCreateInputConnection(fs), true);
    }

    /**
     * Null means DEL keys are not intercepted.
     */
    private OnDelKeyEventListener delKeyEventListener;

    public void setDelKeyEventListener(OnDelKeyEventListener delListener) {
        this.delKeyEventListener = delListener;
    }

    public interface OnDelKeyEventListener {
        void onDeleteClick();
    }

    private class ZanyInputConnection extends InputConnectionWrapper {

        public ZanyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        /** del key event */
        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only the down event goes to the listener, so one press calls onDeleteClick once. The
            // matching up event still reaches the wrapped connection.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (delKeyEventListener != null) {
                    delKeyEventListener.onDeleteClick();
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }

        /** sim del key event */
        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // deleteSurroundingText(1, 0) is treated as a backspace
            if (beforeLength == 1 && afterLength == 0) {
                // With a listener, the down call returns true and the up call's result from the
                // wrapped connection decides the return. If the down call returns false, the up
                // event is not sent.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

}
