/*
 * Image view that reports its width measure spec as both width and height, so it lays out as a
 * square sized by its width.
 */
package com.mivaro.mobile.ucwv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RectImageView extends ImageView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the proxy handles the call, no dimension is set in this method.
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false,
                32645, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // 高度与宽度一致，保持正方形
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }
}
