/*
 * Keeps the base list behaviour but swallows exceptions thrown while restoring saved state;
 * performClick only adds the PatchProxy check before it delegates.
 */
package com.mivaro.mobile.ebuy.member.myebuy.pulltorefresh;

import android.content.Context;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 解决系统恢复数据崩溃问题
 */

public class MemberRestoreRecycleView
        extends RecyclerView{
    /**
     * Both overrides check PatchProxy with this field first, and a supported proxy result replaces
     * their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MemberRestoreRecycleView(Context context) {
        super(context);
    }

    public MemberRestoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberRestoreRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 5459, new Class[]{Parcelable.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only Exception and its subclasses are caught here, so Errors still propagate.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            e.getMessage();
        }

    }

    @Override
    public boolean performClick() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5460, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return super.performClick();

    }
}
