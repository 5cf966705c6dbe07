/*
 * Gives each steward card half the spacing above and below and none at the sides, so two stacked
 * cards end up the full spacing apart. Example: spacing 12px gives 6px top and bottom; 13px also
 * gives 6px, because the shift halves and drops the remainder.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.steward;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

public class StewardSpacingDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int spacing;

    public StewardSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = 0;
        outRect.bottom = 0;
        outRect.left = 0;
        outRect.right = 0;
        int spacing = this.spacing >> 1;
        outRect.top = spacing;
        outRect.bottom = spacing;
    }

}
