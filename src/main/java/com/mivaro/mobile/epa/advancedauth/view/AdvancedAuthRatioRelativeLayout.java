/*
 * RelativeLayout whose height follows its width times a ratio, set from the ratio XML attribute or
 * through setRatio. A ratio of 0 leaves measuring to RelativeLayout unchanged.
 */
package com.mivaro.mobile.epa.advancedauth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.advancedauth.R;

public class AdvancedAuthRatioRelativeLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Height-to-width factor, where 0 means no fixed proportion; only the two-argument constructor
     * reads it from XML, so the other constructors start at 0.
     */
    private float ratio;

    public AdvancedAuthRatioRelativeLayout(Context context) {
        super(context);
    }

    public AdvancedAuthRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdvancedAuthRatioRelativeLayout);
        this.ratio = typedArray.getFloat(R.styleable.AdvancedAuthRatioRelativeLayout_ratio, 0.0f);
        typedArray.recycle();
    }

    public AdvancedAuthRatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11019, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // A non-zero ratio fixes the height relative to the measured width
            if (this.ratio != 0.0f) {
                // The constant is MeasureSpec.EXACTLY. Example: a width of 1080 and a ratio of
                // 0.625 give an exact height of 675, and a fractional product is truncated toward
                // zero.
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (((float) width) * this.ratio), 1073741824);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * The new value applies at the next measure pass; this setter does not request a layout
     * itself.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }
}
