/*
 * Reports a square size for an ImageView: onMeasure skips the parent's measuring and passes the
 * width measure spec as both the measured width and the measured height, so the height spec is
 * never used.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @DESC 重写ImageView
 */
public class RectImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RectImageView(Context context, AttributeSet attrs ) {
        super(context, attrs);
    }

    /**
     * 以宽度的测量值同时作为宽和高，使控件为正方形
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	if (PatchProxy.proxy(new Object[] { new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 27288, new Class[] { int.class, int.class}, void.class).isSupported) {
    		return;
    	}
    	setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

}
