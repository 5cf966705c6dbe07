/*
 * A HorizontalScrollView that passes each scroll-offset change on to one optional listener, after
 * the base class has handled it. Scroll range computation is unchanged apart from the patch hook.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 可监听滑动的HorizontalScrollView
 */
public class StrongerHorizontalScrollView extends HorizontalScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * At most one listener at a time. It is package-private and null means no callback.
     */
    OnMyScrollChangeListener myScrollChangeListener;

    @FunctionalInterface
    public interface OnMyScrollChangeListener {
        /**
         * x and y are the new scroll offsets, and oldx and oldy are the previous ones, all in
         * pixels.
         */
        void onScrollChange(View scrollView, int x, int y, int oldx, int oldy);
    }

    public StrongerHorizontalScrollView(Context context) {
        super(context);
    }

    public StrongerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrongerHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int computeHorizontalScrollRange() {
        // Apart from the patch hook, this returns the base class range unchanged.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4373, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return super.computeHorizontalScrollRange();
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Integer(oldx), new Integer(oldy)}, this, changeQuickRedirect, false, 4372, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The base class runs before the listener, so the listener sees its handling already done.
        super.onScrollChanged(x, y, oldx, oldy);
        if (myScrollChangeListener != null) {
            myScrollChangeListener.onScrollChange(this, x, y, oldx, oldy);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnMyScrollChangeListener(OnMyScrollChangeListener myScrollChangeListener) {
        this.myScrollChangeListener = myScrollChangeListener;
    }
}
