/*
 * Sizes an ImageView from one exact dimension and the ratio read from its RatioImageView
 * attribute, where the ratio is height divided by width. Measuring throws a RuntimeException
 * unless exactly one of width and height is exact and the ratio is nonzero.
 */
package com.mivaro.mobile.supperguide.base.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;

/**
 * 可按比例压缩的imageview
 */
public class RatioImageView extends ImageView {
    /**
     * When set, onMeasure first offers its call to PatchProxy and returns at once if the result is
     * supported.
     */
    public static  ChangeQuickRedirect changeQuickRedirect;

    /**
     * 宽高比
     */
    private float ratio;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Reads the first attribute of the styleable; 0 when it is absent, which makes onMeasure
        // throw.
        ratio = a.getFloat(0, 0);
        a.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (changeQuickRedirect != null && PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 25023, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        int widthsize = MeasureSpec.getSize(widthMeasureSpec);
        int widthmode = MeasureSpec.getMode(widthMeasureSpec);
        int heightsize = MeasureSpec.getSize(heightMeasureSpec);
        int heightmode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthmode == MeasureSpec.EXACTLY && heightmode != MeasureSpec.EXACTLY && ratio != 0) {
            // 根据宽度计算高度
            int height = (int) (widthsize * ratio + 0.5f);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else if (widthmode != MeasureSpec.EXACTLY &&
                heightmode == MeasureSpec.EXACTLY & ratio != 0) {
            // 根据高度计算宽度
            int width = (int) (heightsize / ratio + 0.5f);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            // Reached when both dimensions are exact, when neither is, or when the ratio is 0.
            throw new RuntimeException("无法设定宽高比");
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRatio(float ratio) {
        // Takes effect only at the next measure pass; this setter does not request a layout.
        this.ratio = ratio;
    }

}
