/*
 * A ListView with over-scroll effects off. When a finger goes down on it, it asks its ancestors
 * not to intercept touch events, so an enclosing scroll container does not take the gesture while
 * the list scrolls. When the finger lifts, that request is withdrawn.
 */
package com.mivaro.mobile.supperguide.goods.ebuy.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SearchListView extends ListView {

	public static ChangeQuickRedirect changeQuickRedirect;

	public SearchListView(Context context) {
        super(context);
        init();
    }

	public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

	public SearchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 29622, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// getAction is compared directly, so only DOWN and UP are matched; MOVE and all other
		// actions go straight to ListView with no change to interception.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下
			requestDisallowInterceptTouchEvent(true); // 请求不拦截
			break;
		case MotionEvent.ACTION_UP:// 抬起
			requestDisallowInterceptTouchEvent(false); // 请求拦截
			break;
		
		}
		// Every event still reaches ListView's own handling, so scrolling and item clicks behave
		// as usual.
		return super.onTouchEvent(ev);
	}

	private void init(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29623, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

 }
