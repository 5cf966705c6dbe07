/*
 * Extends PaySafeEditText by wrapping its input connection so that soft-keyboard delete presses
 * can go to a listener. Keyboards that delete through deleteSurroundingText(1, 0) are turned into
 * DEL key events. sendKeyEvent then routes those events. With a listener set, a DEL key-down is
 * consumed by the listener and never reaches the wrapped connection.
 */
package com.mivaro.mobile.paysdk.pay.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.paysdk.pay.common.utils.safekeyboard.PaySafeEditText;

public class SdkSecurityEditText extends PaySafeEditText {
    public static ChangeQuickRedirect changeQuickRedirect;

	public SdkSecurityEditText(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SdkSecurityEditText(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public SdkSecurityEditText(Context context) {
		super(context);
	}
	
	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{outAttrs}, this, changeQuickRedirect, false, 21461, new Class[]{EditorInfo.class}, InputConnection.class);
		if (result.isSupported) {
			return (InputConnection) result.result;

		}
		// The wrapper is created as mutable and forwards everything it does not intercept to the
		// connection from the parent class.
		return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true);
	}
	
	public void setDelKeyEventListener(OnDelKeyEventListener listener) {
		this.delKeyEventListener = listener;
	}
	/**
	 * While this is null, delete keys behave normally.
	 */
	private OnDelKeyEventListener delKeyEventListener;

	public interface OnDelKeyEventListener {
		public void onDeleteClick();
	}

	private class ZanyInputConnection extends InputConnectionWrapper {
		public static ChangeQuickRedirect changeQuickRedirect;

		public ZanyInputConnection(InputConnection target, boolean mutable) {
			super(target, mutable);
		}

		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 21462, new Class[]{KeyEvent.class}, Boolean.TYPE);
			if (result.isSupported) {
				return (Boolean) result.result;

			}
			// Only DEL key-down is intercepted. The matching key-up and all other keys go to the
			// wrapped connection.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
				if (delKeyEventListener != null) {
					delKeyEventListener.onDeleteClick();
					return true;
				}

			}
			return super.sendKeyEvent(event);
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{beforeLength,afterLength}, this, changeQuickRedirect, false, 21463, new Class[]{int.class,int.class}, Boolean.TYPE);
			if (result.isSupported) {
				return (Boolean) result.result;

			}

			// This case is one character before the cursor and none after. A DEL down and then a
			// DEL up are sent, and the result is true only if both calls return true. With a
			// listener, the down returns true and the up still reaches the wrapped connection.
			if (beforeLength == 1 && afterLength == 0) {
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL))
						&& sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
								KeyEvent.KEYCODE_DEL));
			}
			// Other lengths, such as (2, 0) or (0, 1), go straight to the wrapped connection and
			// bypass the listener.
			return super.deleteSurroundingText(beforeLength, afterLength);
		}
	}

}
