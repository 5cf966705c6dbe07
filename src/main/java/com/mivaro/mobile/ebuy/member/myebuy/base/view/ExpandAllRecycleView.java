/*
 * A RecyclerView meant to sit inside a scroll view. It measures its height against an almost
 * unbounded AT_MOST limit, so every item is laid out at once and the outer view does the
 * scrolling; it also keeps a failed state restore from reaching the caller.
 */
package com.mivaro.mobile.ebuy.member.myebuy.base.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * ScrollView里嵌套RecycleView：展开所有
 */

public class ExpandAllRecycleView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ExpandAllRecycleView(Context context) {
        super(context);
    }

    public ExpandAllRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandAllRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (PatchProxy.proxy(new Object[]{widthSpec, heightSpec}, this, changeQuickRedirect, false, 3220, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //高度包裹内容，展开所有条目
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits of a MeasureSpec, so
        // the mode stays AT_MOST and the list wraps all its content.
        super.onMeasure(widthSpec, expandSpec);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 3221, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Exceptions thrown while restoring saved state are caught and dropped, so the view keeps
        // its current state.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
