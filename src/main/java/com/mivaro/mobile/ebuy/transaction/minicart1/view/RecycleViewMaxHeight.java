/*
 * Caps a RecyclerView's measured height at maxHeight by shrinking the height measure spec before
 * the normal RecyclerView measurement runs. The cap comes from the ListViewWithMaxHeight_maxHeight
 * attribute when the view is inflated from XML, or from setMaxHeight at runtime.
 */
package com.mivaro.mobile.ebuy.transaction.minicart1.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.transaction.service.R;

/**
 * 描述  可限制最大高度的RecyclerView
 */
public class RecycleViewMaxHeight extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Zero or negative means no cap, because onMeasure applies it only when positive.
     * Integer.MAX_VALUE also never caps, since no spec size exceeds it.
     */
    private int maxHeight;

    public RecycleViewMaxHeight(Context context) {
        // Views created in code pass null attrs down this chain, so they start with maxHeight 0
        // and no cap until setMaxHeight is called.
        this(context, null);
    }

    public RecycleViewMaxHeight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecycleViewMaxHeight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ListViewWithMaxHeight);
            // When the attribute is absent, the default Integer.MAX_VALUE leaves the height
            // uncapped.
            maxHeight = a.getDimensionPixelSize(R.styleable.ListViewWithMaxHeight_maxHeight, Integer.MAX_VALUE);
            // Returns the TypedArray for reuse once the value has been read.
            a.recycle();
        } else {
            maxHeight = 0;
        }
    }

    /**
     * 设置最大高度并强制更新layout
     */
    public void setMaxHeight(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 9562, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        maxHeight = height;
        // Makes the next measure pass use the new cap. Without it, the old size would stay until
        // something else triggered a layout.
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 9563,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int measureSpec = heightMeasureSpec;
        int height = MeasureSpec.getSize(measureSpec);
        // Only the size shrinks; the parent's mode is kept, except that UNSPECIFIED becomes
        // AT_MOST so the cap applies. For example, AT_MOST 1200px with
        // maxHeight 600 becomes AT_MOST 600. A spec whose size is already at or below the cap
        // passes through unchanged.
        if (maxHeight > 0 && maxHeight < height) {
            int measureMode = MeasureSpec.getMode(measureSpec);
            if (measureMode == MeasureSpec.UNSPECIFIED) {
                measureMode = MeasureSpec.AT_MOST;
            }
            measureSpec = MeasureSpec.makeMeasureSpec(maxHeight, measureMode);
        }
        // The width spec always passes through unchanged; only the height can be capped.
        super.onMeasure(widthMeasureSpec, measureSpec);
    }
}
