/*
 * Replaces the system soft keyboard with the custom keyboard popup for this field. The keyboard
 * type can come from the myKeyboardType layout attribute, read once in init, or from
 * setmKeyboardType. Every touch hides the system input method. On ACTION_UP the field resets the
 * shared singleton popup: it clears the old listeners, sets the context, type and bound field,
 * reattaches the listeners stored here, then shows the popup. Every instance shares one popup, so
 * listeners set on a field take effect only when that field is touched, and they replace those of
 * the field touched before.
 */
package com.mivaro.mobile.epa.kits.safekeyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.R;

/**
 * 新安全键盘控件，设置自定义属性，key值为myKeyboardType
 *
 */
@Deprecated
 public class NewSafeEditText extends EditText {
	/**
	 * Passed to every PatchProxy.proxy call below. When a call reports isSupported, the method
	 * returns at once, with result.result where it returns a value, and its own body does not run.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Sent to the popup on each ACTION_UP. It stays 0 unless the attribute or the setter changes
	 * it.
	 */
	private int mKeyboardType = 0;
	private NewSafeKeyboardPopWindow mNewSafeKeyboardPopWindow;
	/**
	 * These listeners are pushed to the popup only on ACTION_UP, in initListener. A null listener
	 * is skipped, and because clearListener runs first, the popup then keeps no dismiss listener.
	 */
	private NewSafeKeyboardPopWindow.OnPopWindowsDismissListener mOnPopWindowsDismissListener;
	private NewSafeKeyboard.OnConfirmClickedListener mOnConfirmClickedListener;
	private NewSafeKeyboard.OnDeleteClickedListener mOnDeleteClickedListener;

	public NewSafeEditText(Context context) {
		this(context, null);
	}

	public NewSafeEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The shorter constructors delegate here, so init runs exactly once per instance.
	 */
	public NewSafeEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 12341, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
			return;
		}
		if (attrs != null) {
			TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NewSafeEditText);
			// getIndexCount walks only the attributes set in XML, so mKeyboardType keeps 0 when
			// myKeyboardType is absent.
			int n = attributes.getIndexCount();
			for (int i = 0; i < n; i++) {
				int attr = attributes.getIndex(i);
				if (attr == R.styleable.NewSafeEditText_myKeyboardType) {
					setmKeyboardType(attributes.getInt(attr, 5));
				}
			}
			// Recycling comes after all reads, because the TypedArray must not be used once
			// recycled.
			attributes.recycle();
		}

		mNewSafeKeyboardPopWindow = NewSafeKeyboardPopWindow.getNewSafeKeyboardPopWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returns true for every event, so the EditText's own touch handling never runs. Focus and
		// cursor placement happen in the popup's onTouchEvent instead.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 12342, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Runs on down, move and up alike, so the system keyboard cannot stay open while the field
		// is touched.
		KeyBoardCancle();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			// The order matters here. Clearing first stops the previous field's listeners from
			// firing for this one. setConText must come before showPop because the popup reads
			// mContext to find the root view and the window manager.
			mNewSafeKeyboardPopWindow.clearListener();
			mNewSafeKeyboardPopWindow.setConText(getContext());
			mNewSafeKeyboardPopWindow.initNewSafeKeyboardType(mKeyboardType);
			mNewSafeKeyboardPopWindow.setNewSafeEditText(this);
			initListener();
			// Does nothing if the popup is already showing or in auto-test mode.
			mNewSafeKeyboardPopWindow.showPop(this, event);
		}
		return true;
	}

	private void initListener() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12343, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (mOnPopWindowsDismissListener != null) {
			mNewSafeKeyboardPopWindow.setOnPopWindowsDismissListener(mOnPopWindowsDismissListener);
		}
		if (mOnConfirmClickedListener != null) {
			mNewSafeKeyboardPopWindow.setOnConfirmClickedListener(mOnConfirmClickedListener);
		}

        if (mOnDeleteClickedListener!=null) {
            mNewSafeKeyboardPopWindow.setOnDeleteClickedListener(mOnDeleteClickedListener);
        }
	}

	public void setmKeyboardType(int mKeyboardType) {
		this.mKeyboardType = mKeyboardType;
	}

	public void setOnPopWindowsDismissListener(NewSafeKeyboardPopWindow.OnPopWindowsDismissListener onPopWindowsDismissListener) {
		this.mOnPopWindowsDismissListener = onPopWindowsDismissListener;
	}


	public void setOnConfirmClickedListener(NewSafeKeyboard.OnConfirmClickedListener onConfirmClickedListener) {
		this.mOnConfirmClickedListener = onConfirmClickedListener;
	}

	public void setOnDeleteClickedListener(NewSafeKeyboard.OnDeleteClickedListener onDeleteClickedListener) {
		this.mOnDeleteClickedListener = onDeleteClickedListener;
	}

	public void KeyBoardCancle() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12344, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// HIDE_NOT_ALWAYS leaves the keyboard up only if it was shown with SHOW_FORCED.
		imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
