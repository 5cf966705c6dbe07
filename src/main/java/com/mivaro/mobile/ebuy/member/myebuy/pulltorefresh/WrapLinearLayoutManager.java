/*
 * Extends LinearLayoutManager to turn off predictive item animations and to catch any
 * IndexOutOfBoundsException thrown while laying out children. A layout pass that throws one stops
 * at that point instead of passing the exception up.
 */
package com.mivaro.mobile.ebuy.member.myebuy.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 解决recycleview 布局时越界崩溃的问题
 */
public class WrapLinearLayoutManager extends LinearLayoutManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public WrapLinearLayoutManager(Context context) {
        super(context);
    }

    public WrapLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public WrapLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false keeps RecyclerView from running the extra pre-layout pass that
        // predictive animations rely on.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, changeQuickRedirect, false, 5462, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only IndexOutOfBoundsException from the base layout is caught; any other exception still
        // propagates.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            String msg = "WrapGridLayoutManager IndexOutOfBoundsException e " + e;
        }
    }
}
