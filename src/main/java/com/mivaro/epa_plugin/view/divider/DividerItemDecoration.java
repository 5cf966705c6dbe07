/*
 * Draws a solid strip of dividerColor between adjacent visible RecyclerView children. Orientation
 * 1 draws vertical strips to the right of each child, and orientation 0 draws horizontal strips
 * below each child. The constructor fixes orientation, size, colour and a start inset read from a
 * dimension resource. getItemOffsets reserves the space, and onDraw picks one of two loops that
 * paint into it. Both loops skip the last attached child.
 */
package com.mivaro.epa_plugin.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mivaro.epa_plugin.R;

/**
 * <p>名称：RecycleView分隔线</p>
 * <p>描述：同时支持横向纵向分隔线</p>
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private String tag = "RecyclerViewDivider";

    /**
     * 分隔线的大小
     */
    private int dividerSize = 1;

    /**
     * 布局的方向，为1时绘制横向分隔线，否则绘制纵向分隔线
     */
    private int orientation = 0;

    /**
     * 系统的属性attr资源的id
     *
     * @see android.R.attr#listDivider
     */
    private int[] attrs = new int[]{android.R.attr.listDivider};

    /**
     * 2D分隔线画笔
     */
    private Paint paint;

    /**
     * 分割线头尾初始偏移
     */
    private int leftOrTopPadding = 0;

    /**
     * Drawable分隔线
     */
    private Drawable dividerDrawable;


    /**
     * Orientation must be 0 or 1, otherwise IllegalArgumentException. dividerSize is in pixels and
     * dividerColor is the colour int given to the paint.
     */
    public DividerItemDecoration(Context context, int orientation, int dividerSize, int dividerColor) {
        if (orientation != 1 && orientation != 0) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        // Shifts where each strip starts: the left end of horizontal strips, or the top end of
        // vertical ones. For example, parent padding 16 plus inset 12 starts the strip at 28.
        leftOrTopPadding = context.getResources().getDimensionPixelSize(R.dimen.divide_padding_left_or_top);

        this.orientation = orientation;
        this.dividerSize = dividerSize;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, the last included, gets dividerSize pixels below it whatever the
        // orientation. This overwrites whatever super set.
        outRect.set(0, 0, 0, dividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The constructor guarantees 0 or 1 here, so 0 always takes the else branch.
        if (orientation == 1) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * 绘制纵向布局的分隔线
     *
     * @param c      画布
     * @param parent RecycleView
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft() + leftOrTopPadding;
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();

        // 最后一个子项之后不绘制分隔线
        for (int i = 0; i < childCount - 1; i++) {
            // getChildCount counts only attached views, so strips appear between visible items.
            // With zero or one child the loop does not run.
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Decoration offsets lie outside the margins, so this strip fills the reserved space.
            // For example, bottom 200, margin 8 and size 2 give y 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            if (dividerDrawable != null) {
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }

            // Filled after the optional drawable, so the paint colour covers it.
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * 绘制横向布局的分割线
     *
     * @param c      画布
     * @param parent RecycleView
     */
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop() + leftOrTopPadding;
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();

        // 最后一个子项之后不绘制分隔线
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical on the x axis. For example, right edge 300, margin 4 and size 2
            // give x 304 to 306, spanning the padded height below the inset.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;

            if (dividerDrawable != null) {
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }

            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
