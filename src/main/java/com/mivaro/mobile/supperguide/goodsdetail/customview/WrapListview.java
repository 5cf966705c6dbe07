/*
 * ListView that measures to the full height of all its rows instead of to a scrolling viewport.
 */
package com.mivaro.mobile.supperguide.goodsdetail.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 按全部内容高度测量的listview
 *
 */
public class WrapListview extends ListView {

	public WrapListview(Context context) {
		super(context);
	}

	public WrapListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapListview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A size far above any real content that still fits the size bits of a MeasureSpec; with
		// AT_MOST, the list measures every row and reports their total height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
}
