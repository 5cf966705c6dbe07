/*
 * A ScrollView that stops intercepting a gesture once its total horizontal movement exceeds its
 * total vertical movement. This leaves mostly sideways drags to its children.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewPagerScrollView extends ScrollView {
	public static ChangeQuickRedirect changeQuickRedirect;


	public ViewPagerScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewPagerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerScrollView(Context context) {
		super(context);
	}

	/**
	 * Running totals for one gesture and its down point; ACTION_DOWN resets them.
	 */
	private float xDistance, yDistance, xLast, yLast;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 27354, new Class[]{MotionEvent.class},
				boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// leave mostly horizontal drags to the children
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDistance = yDistance = 0f;
				xLast = ev.getX();
				yLast = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				final float curX = ev.getX();
				final float curY = ev.getY();
				// xLast and yLast are set only on ACTION_DOWN, so each move adds the current
				// point's absolute offset from the down point.
				xDistance += Math.abs(curX - xLast);
				yDistance += Math.abs(curY - yLast);
				// Ties and mostly vertical movement fall through to ScrollView's own interception.
				if (xDistance > yDistance) {
					return false;
				}
		}
		// Up, cancel and other actions always go to ScrollView's handling.
		return super.onInterceptTouchEvent(ev);
	}

}
