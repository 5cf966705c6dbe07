/*
 * A ScrollView that forwards each scroll change to one optional listener, with the page argument
 * fixed at 0, and that can jump back to the top. Each overridden method first offers the call to
 * the Robust patch proxy and returns early when a patch handles it.
 */
package com.mivaro.mobile.supperguide.base.home.customview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * scrollView 滑动监听
 */
public class ControlScrollView extends ScrollView {
    /**
     * Robust hot-patch hook: when it is set and a patch supports a method, PatchProxy runs the
     * patch and that method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnScrollChangedListener mOnScrollChangedListener;
    /**
     * Created on the constructing thread's looper; scrollToTop posts to it.
     */
    private Handler mHandler;

    public static interface OnScrollChangedListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt, int curPage);
    }

    /**
     * 设置滚动接口
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mOnScrollChangedListener = listener;
    }

    public ControlScrollView(Context context) {
        super(context);
        mHandler = new Handler();
    }

    public ControlScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new Handler();
    }

    public ControlScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHandler = new Handler();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this,
                changeQuickRedirect, false, 24520, new Class[]{int.class, int.class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            // The page argument is always 0, since this view has no pages.
            mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt, 0);
        }
    }

    /**
     * 该方法中可以编写一些滚动到顶部的方法,这里简单下
     */
    public void scrollToTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // scrollTo jumps to the top now; the posted fullScroll(FOCUS_UP) runs on a later handler
        // turn and scrolls to the top again, with focus moved to the topmost view.
        mHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24522, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                fullScroll(FOCUS_UP);
            }
        });
        scrollTo(0, 0);
    }
}
