/*
 * Spaces RecyclerView items: each item gets the full spacing on its left and right and half of it
 * above and below, with the outer edge trimmed at both ends of the list.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.floorcoupon;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * item间间隔
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int spacing; // item的间隔


    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 4710, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        outRect.left = spacing;
        outRect.right = spacing;
        // spacing >> 1 halves and rounds down for non-negative values, e.g. 9 gives 4 above and
        // below.
        outRect.top = outRect.bottom = spacing >> 1;
        int position = parent.getChildAdapterPosition(view);
        // The first item loses its top offset and the last its bottom one; with a single item only
        // the first branch runs, so its bottom keeps the half spacing.
        if (position == 0) {
            outRect.top = 0;
        } else if (position == (parent.getAdapter().getItemCount() - 1)) {
            outRect.bottom = 0;
        }
    }
}
