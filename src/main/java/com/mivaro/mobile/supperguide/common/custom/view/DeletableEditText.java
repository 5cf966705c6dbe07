/*
 * Extends EditText with a clear icon on the right that shows only while the field has focus and
 * holds text, and empties the field when tapped. init captures the compound drawables set at
 * construction, then registers a text watcher and a focus listener that both call
 * setClearDrawableVisible, so the icon follows every edit and focus change. onTouchEvent tests
 * ACTION_DOWN positions against the right padding strip where the icon is drawn. Further helpers
 * swap the left icon, build a shake animation and move the cursor to the end. Each method first
 * asks PatchProxy.proxy whether to take over the call and returns early when it reports
 * isSupported.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 带清除按钮的文本输入框
 */
public class DeletableEditText extends EditText {

	/**
	 * Captured once in init; setClearDrawableVisible puts these same references back, so hiding
	 * and re-showing the clear icon keeps the original drawable.
	 */
	private Drawable mRightDrawable;
	private Drawable mLeftDrawable;
	private Drawable mLeftDrawableFocus;
	private Context mContext;
	private boolean isHasFocus;
	/**
	 * Static hook handed to every PatchProxy.proxy call in this class, which uses it to decide
	 * whether a call is taken over.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public DeletableEditText(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public DeletableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public DeletableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	/**
	 * getCompoundDrawables returns left, top, right, bottom, so index 2 is the clear icon and the
	 * top slot at index 1 supplies the focused left icon. Hiding the clear icon at once makes an
	 * empty field start without it.
	 */
	private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27189, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Drawable[] drawables = this.getCompoundDrawables();
		mRightDrawable = drawables[2];
		mLeftDrawable = drawables[0];
		mLeftDrawableFocus = drawables[1];
		setClearDrawableVisible(false);
		addTextChangedListener(new TextWatcherImpl());
		setOnFocusChangeListener(new FocusChangeListenerImpl());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27190,
				new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Only ACTION_DOWN is checked, so the text clears as the finger lands; the event still
		// goes to super so focus and cursor handling carry on.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 点击右侧清除图标区域时清空文本
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && event.getX() < (getWidth() - getPaddingRight());
			if (touchable) {
				// Clearing fires afterTextChanged, which then hides the clear icon.
				this.setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 根据焦点变化，动态设置左侧EditText输入内容前面的图标变化
	 */
	public void setmLeftDrawable(boolean hasFocus) {
		if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27191, new Class[]{Boolean.TYPE},
				Void.TYPE).isSupported) {
			return;
		}
		// Focus brings in the focused left icon, otherwise the current left icon stays; both
		// branches re-apply the captured clear icon whatever the text, and keep top and bottom.
		if (hasFocus) {
			this.setCompoundDrawables(mLeftDrawableFocus, this.getCompoundDrawables()[1], mRightDrawable, this.getCompoundDrawables()[3]);
		} else {
			this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], mRightDrawable, this.getCompoundDrawables()[3]);
		}
	}

	public void setClearDrawableVisible(boolean isVisible) {
		if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27192, new Class[]{Boolean.TYPE},
				Void.TYPE).isSupported) {
			return;
		}
		// Showing the clear icon also puts in the focused left icon and hiding restores the normal
		// one; the top slot is emptied in both cases and the bottom slot is kept.
		Drawable right = isVisible ? mRightDrawable : null;
		if (isVisible) {
			setCompoundDrawables(mLeftDrawableFocus, null, right, getCompoundDrawables()[3]);
		} else {
			setCompoundDrawables(mLeftDrawable, null, right, getCompoundDrawables()[3]);
		}
	}

	public void setLeftDrawableVisible(boolean isVisible) {
		if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27193, new Class[]{Boolean.TYPE},
				Void.TYPE).isSupported) {
			return;
		}
		// Only the left slot changes; the other three are read back from the current drawables.
		Drawable left = isVisible ? mLeftDrawable : null;
		setCompoundDrawables(left, getCompoundDrawables()[1], getCompoundDrawables()[2], getCompoundDrawables()[3]);
	}

	/**
	 * 震动动画
	 */
	public void setShakeAnimation() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27194, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.startAnimation(shakeAnimation(0));
	}

	public Animation shakeAnimation(int counts) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{counts}, this, changeQuickRedirect, false, 27195,
				new Class[]{Integer.TYPE}, Animation.class);
		if (result.isSupported) {
			return (Animation) result.result;
		}
		// Moves 10 pixels right and down over 2000 ms; CycleInterpolator makes the offset follow a
		// sine wave repeated counts times within that duration.
		Animation translateAnimation = new TranslateAnimation(0, 10, 0, 10);
		translateAnimation.setInterpolator(new CycleInterpolator(counts));
		translateAnimation.setDuration(2000);
		return translateAnimation;
	}

	public void setSelection() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27196, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// An EditText's Editable is Spannable, so the cursor normally lands after the last
		// character; null or non-Spannable text leaves the selection unchanged.
		CharSequence text = getText();
		if (text != null) {
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}
	}

	private class TextWatcherImpl implements TextWatcher {

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void afterTextChanged(Editable s) {
			if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 27198, new Class[]{Editable.class},
					Void.TYPE).isSupported) {
				return;
			}
			// Any character shows the icon and empty text hides it; runs after every edit,
			// including the setText("") from a tap.
			boolean isVisible = DeletableEditText.this.getText().toString().length() < 1 ? false : true;
			setClearDrawableVisible(isVisible);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

	}

	private class FocusChangeListenerImpl implements OnFocusChangeListener {

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (PatchProxy.proxy(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 27197,
					new Class[]{View.class, boolean.class}, Void.TYPE).isSupported) {
				return;
			}
			// Gaining focus shows the icon only if text is present; losing focus always hides it.
			isHasFocus = hasFocus;
			if (isHasFocus) {
				boolean isVisible = DeletableEditText.this.getText().toString().length() < 1 ? false : true;
				setClearDrawableVisible(isVisible);
			} else {
				setClearDrawableVisible(false);
			}
		}
	}
}
