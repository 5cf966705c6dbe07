/*
 * A ViewPager that takes the height of its tallest child instead of filling the space its parent
 * offers. onMeasure measures each attached child at the given width with no height limit. It keeps
 * the largest measured height and passes that to ViewPager as an exact height.
 */
package com.mivaro.mobile.supperguide.base.home.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 自适应高度的ViewPager
 *
 */
public class WrapViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public WrapViewPager(Context context) {
        super(context);
    }

    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If a registered patch handles the call, the normal measuring below does not run.
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 25046, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int height = 0;
        // Only children currently attached to the pager are counted; with no children the height
        // becomes 0.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // UNSPECIFIED lets each child report its natural height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) {
                height = h;
            }
        }

        // EXACTLY makes ViewPager use this height: children 120 and 300 tall give 300.
        final int newHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        heightMeasureSpec = newHeight;

        super.onMeasure(widthMeasureSpec,
                heightMeasureSpec);
    }
}
