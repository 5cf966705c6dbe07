/*
 * Loading layout that, inside a LinearLayout, keeps its own bottom margin equal to the negative of
 * its bottom edge after every layout pass. It adds no state or views of its own; the loading view
 * and the state hooks come from LoadingLayout and its subclasses.
 */
package com.mivaro.mobile.commonview.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 可以刷新的Loading布局
 *
 */
public abstract class RefreshingLayout extends LoadingLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RefreshingLayout(Context context) {
        super(context);
    }

    public RefreshingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{changed ? (byte) 1 : (byte) 0, left, top, right, bottom}, this,
                changeQuickRedirect, false, 461,
                new Class[]{boolean.class, int.class, int.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);

        //设置底部触发加载操作时的隐藏位置
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only LinearLayout parameters are changed; under any other parent the layout is left as
        // it is.
        if (null != params && params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) params;

            // bottom is the view's edge in parent coordinates, so a view at top 0 with height 150
            // gets a bottomMargin of -150. The comparison keeps requestLayout from being scheduled
            // on a pass where the margin already matches.
            if (lParams.bottomMargin != -bottom) {
                lParams.bottomMargin = -bottom;
                requestLayout();
            }
        }
    }
}
