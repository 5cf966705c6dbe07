/*
 * Spaces grid cells: spacing on the left and right, twice that below, none above.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feed.request;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int spacing;

    public SpaceItemDecoration2(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring columns each add their own side, so the column gap is 2×spacing, matching
        // the row gap; e.g. 6px spacing gives 12px both ways.
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing * 2;
        outRect.top = 0;
    }
}
