/*
 * The FrameLayout counterpart of HeaderActionLayout: it passes each size change, after the
 * superclass has handled it, to one optional listener. A listener must implement this class's own
 * nested OnSizeChangedListener, not the one declared in HeaderActionLayout.
 */
package com.mivaro.mobile.components.view.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HeaderTitleLayout extends FrameLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Replaced by each setOnSizeChangedListener call; null turns the callbacks off.
	 */
	private OnSizeChangedListener listener;

	public HeaderTitleLayout(Context context) {
		super(context);
	}

	public HeaderTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public HeaderTitleLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 2054, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			listener.onSizeChanged(w, h, oldw, oldh);
		}

	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		this.listener = listener;
	}

	public interface OnSizeChangedListener {
		void onSizeChanged(int w, int h, int oldw, int oldh);
	}

}
