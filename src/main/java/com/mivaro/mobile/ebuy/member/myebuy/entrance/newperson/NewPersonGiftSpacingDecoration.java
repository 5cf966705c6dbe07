/*
 * Puts spacing only to the right of each item except the last, so there is no trailing gap.
 * Example: with spacing 10 and three items, items 0 and 1 get a right offset of 10 and item 2 gets
 * 0.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.newperson;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NewPersonGiftSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public NewPersonGiftSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = 0;
        outRect.bottom = 0;
        outRect.top = 0;
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = 0;
        } else {
            outRect.right = spacing;
        }
    }
}
