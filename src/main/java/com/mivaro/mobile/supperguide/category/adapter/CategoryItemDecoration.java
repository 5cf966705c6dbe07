/*
 * Draws a white drawable behind a RecyclerView's rows. The strip runs from each child's right edge
 * to the parent's inner right edge, over that child's height. A child gets the strip only when the
 * child after it carries a non-null view tag, and the last attached child always gets it. A helper
 * converts dp sizes to pixels using the screen density.
 */
package com.mivaro.mobile.supperguide.category.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.supperguide.R;

/**
 * @desc 分类添加的白色item Decoration
 */
@Deprecated
public class CategoryItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final Drawable mDividerWhite;
    private Context context;
    private Paint dividerPaint;
    private int dividerWidth;

    public CategoryItemDecoration(Context context) {
        this.context = context;
        mDividerWhite = context.getResources().getDrawable(R.drawable.bg_white_goodes_shape);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // When the patch proxy reports the call as supported, a patch has handled it and the
        // default drawing below is skipped.
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 25798, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child;
            final View nextChild;
            final int left;
            final int right;
            final int top;
            final int bottom;
            // Only attached children are walked, so the look-ahead to i + 1 stays inside the
            // attached set, and the last child, which has no successor, takes the else branch.
            // Example: parent width 1080, right padding 0 and child right edge 720 give horizontal
            // bounds 720 to 1080.
            if (i < childCount - 1) {
                child = parent.getChildAt(i);
                nextChild = parent.getChildAt(i + 1);
                if (nextChild.getTag() != null) {
                    left = child.getRight();
                    top = child.getTop();
                    right = parent.getWidth() - parent.getPaddingRight();
                    bottom = child.getBottom();
                    mDividerWhite.setBounds(left, top, right, bottom);
                    mDividerWhite.draw(c);
                }
            } else {
                child = parent.getChildAt(i);
                left = child.getRight();
                top = child.getTop();
                right = parent.getWidth() - parent.getPaddingRight();
                bottom = child.getBottom();
                mDividerWhite.setBounds(left, top, right, bottom);
                mDividerWhite.draw(c);
            }
        }
    }


    public int dp2px(float dp) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dp}, this, changeQuickRedirect, false, 25799, new Class[]{float.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5 pixels, and 10dp at density 2.0 gives 20.5, cast to 20.
        return (int) (dp * scale + 0.5f);
    }
}
