/*
 * A TvRecyclerView whose smooth scrolls cover one and a half times the requested vertical
 * distance, while the horizontal distance is left unchanged.
 */
package com.mivaro.mobile.supperguide.category.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 垂直滚动距离放大1.5倍的TvRecyclerView
 */

public class TvCategoryRecyclerView  extends TvRecyclerView{

    public static ChangeQuickRedirect changeQuickRedirect;

    public TvCategoryRecyclerView(Context context) {
        super( context );
    }

    public TvCategoryRecyclerView(Context context, AttributeSet attrs) {
        super( context, attrs );
    }

    public TvCategoryRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super( context, attrs, defStyle );
    }

    @Override
    public void smoothScrollBy(int dx, int dy, Interpolator interpolator) {
        if (PatchProxy.proxy( new Object[]{new Integer( dx ), new Integer( dy ), interpolator}, this, changeQuickRedirect, false, 25825,
                new Class[]{int.class, int.class, Interpolator.class}, void.class).isSupported){
            return;
        }

        // The int cast truncates toward zero: dy 101 gives 151 and dy -101 gives -151.
        int dyOffset = (int) (dy * 1.5);
        // setScrollValue receives the scaled offsets before the scroll starts, so it gets the same
        // distances that are actually scrolled.
        setScrollValue( dx, dyOffset );
        super.smoothScrollBy( dx, dyOffset, interpolator );
    }


}
