/*
 * GridView meant to sit inside a ScrollView: it consumes every ACTION_MOVE so the grid does not
 * scroll itself, and when haveScrollbar is false it measures with an effectively unbounded height
 * so all rows are laid out at full size. haveScrollbar defaults to true, which keeps the normal
 * measurement. The setter does not request a layout, so a new value takes effect at the next
 * measure pass.
 */
package com.mivaro.mobile.supperguide.common.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用于嵌套到ScrollView中
 */
public class GridViewForScrollView extends GridView {
    private boolean haveScrollbar = true;
    public static ChangeQuickRedirect changeQuickRedirect;



    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
    }

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 27202, new Class[]{MotionEvent.class},
                Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning true marks moves handled without passing them to the grid, while down and up
        // still reach super so item taps work.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;   //拦截滑动事件
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 27203,
                new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
        // bits hold the mode; with AT_MOST the grid sizes itself to the full height of its rows.
        if (!haveScrollbar) {
            // 高度不受限，完整展开所有item
            int expandSpec = View.MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
