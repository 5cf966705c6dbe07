/*
 * Spaces, and can paint, the gaps between cells of a RecyclerView laid out by a GridLayoutManager
 * or StaggeredGridLayoutManager. getItemOffsets reserves room to the right of and below each item.
 * It splits the horizontal gap across the columns so that every cell loses the same total width,
 * and it drops the bottom gap on the last row. onDraw then fills rectangles in those gaps with the
 * shared Paint, using the same last-row test. Each call reads the span count from the layout
 * manager and the item total from the adapter.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Horizontal gap between neighbouring columns; getItemOffsets shares it between the cells on
     * either side instead of giving it all to the left cell.
     */
    private int mDividerWidth;
    /**
     * Gap below each row; it is set to zero for items in the last row.
     */
    private int mDividerHeight;
    private Paint mPaint;

    /**
     * Both gaps use one size, and the paint is transparent, so this form only spaces the items and
     * draws nothing visible.
     */
    public GridDividerItemDecoration(int size) {
        this.mDividerWidth = size;
        this.mDividerHeight = size;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public GridDividerItemDecoration(int size, int color) {
        this.mDividerWidth = size;
        this.mDividerHeight = size;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Lets the column gap and the row gap differ, for example a wide horizontal gutter with thin
     * row lines.
     */
    public GridDividerItemDecoration(int dividerWidth, int dividerHeight, int color) {
        this.mDividerWidth = dividerWidth;
        this.mDividerHeight = dividerHeight;

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The layout position is used, so the column and row follow where the item sits in the
        // current layout pass.
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        // Each position counts as one span, so for 3 spans positions 0, 3 and 6 fall in column 0.
        int column = itemPosition % spanCount;
        // Each cell's share of the total horizontal inset. With a width of 30 and 3 spans this is
        // 30*2/3 = 20, and itemWidth becomes 10.
        int realDivider = mDividerWidth * (spanCount - 1) / spanCount;
        int itemWidth = mDividerWidth - realDivider;

        // Continuing the example, the three columns get left insets of 0, 10 and 20 and right
        // insets of 20, 10 and 0, so each cell loses 20 in total and all columns stay equally
        // wide.
        left = column * itemWidth;

        right = realDivider - left;
        bottom = mDividerHeight;
        //如果是最后一行，则不需要绘制底部
        if (isLastRow(parent, itemPosition, spanCount, childCount)) {
            bottom = 0;
        }
        //每个view都有right和bottom
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        //绘制由view的四周伸展出来的分割线
        draw(c, parent);
    }


    //绘制上下左右四周的整形格子
    private void draw(Canvas c, RecyclerView parent) {
        //获取view的数量
        int childCount = parent.getChildCount();

        // 绘制亮线
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The span count is read again for each child, so a span change takes effect on the
            // next draw.
            int spanCount = getSpanCount(parent);
            // The row is judged from the layout position and the adapter's item count, as in
            // getItemOffsets.
            boolean hasLastRow = isLastRow(parent, layoutParams.getViewLayoutPosition(), spanCount,
                    parent.getAdapter().getItemCount());
            // 下边亮线
            int rightLineStartX = view.getLeft();
            int rightLineStopX = view.getRight();
            //绘制是Y的坐标，top是边缘的坐标，然后加上布局的margin
            int rightLineStartY = view.getBottom() + layoutParams.bottomMargin;
            int rightLineStopY = rightLineStartY + mDividerHeight;

            // On the last row the strip collapses to zero height, matching the missing bottom
            // offset.
            if (hasLastRow) {
                rightLineStopY = rightLineStartY;
            }

            // 右边亮线
            int bottomLineStartX = view.getRight() + layoutParams.rightMargin;
            int bottomLineStartY = view.getTop();
            int bottomLineStopX = bottomLineStartX + mDividerWidth;
            int bottomLineStopY = view.getBottom() + mDividerHeight;

            // On the last row the vertical strip stops at the child's bottom, because there is no
            // row gap below it to reach into.
            if (hasLastRow) {
                bottomLineStopY = view.getBottom();
            }


            if (mPaint != null) {
                c.drawRect(rightLineStartX, rightLineStartY, rightLineStopX, rightLineStopY, mPaint);
            }


            if (mPaint != null) {
                c.drawRect(bottomLineStartX, bottomLineStartY, bottomLineStopX, bottomLineStopY, mPaint);
            }
        }
    }


    /**
     * @param spanCount 总列数
     * @param childCount 总个数
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount,
                                 int childCount) {
        // For a grid or a vertical staggered layout, a position is in the last column when its
        // 1-based index is a multiple of spanCount: positions 2, 5 and 8 for 3 spans.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            //如果是最后一列，则不需要绘制右边分割线
            if ((pos + 1) % spanCount == 0) {
                return true;
            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {

                //如果是最后一列，则不需要绘制右边
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }

            } else {

                // The count is rounded down to a multiple of spanCount: 7 items in 3 spans give 6,
                // so only position 6 is flagged.
                childCount = childCount - childCount % spanCount;

                //如果是最后一列，则不需要绘制右边
                if (pos >= childCount)
                    return true;
            }
        }
        return false;
    }

    /**
     * @param spanCount 总列数
     * @param childCount 总个数
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount,
                              int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // This is the number of rows rounded up: 7 items in 3 spans make 3 rows, and 6 items
            // make 2.
            int totalRow = 0;
            if (childCount % spanCount == 0) {
                totalRow = childCount / spanCount;

            } else {
                totalRow = childCount / spanCount + 1;
            }
            // The row is 1-based: position 6 with 3 spans is row 3, which is the last row for 7
            // items.
            int currentRow = pos / spanCount + 1;
            if (totalRow == currentRow) {
                return true;//表示为最后一行

            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // Start of the last row: 7 items in 3 spans give 6, so only position 6 counts;
                // 6 items give 3, so positions 3 to 5 count.
                int remainder = childCount % spanCount;
                childCount = childCount - (remainder == 0 ? spanCount : remainder);
                //如果是最后一行，则不需要绘制底部
                if (pos >= childCount)
                    return true;

            } else {

                // In a horizontal staggered layout, a position whose 1-based index is a multiple
                // of spanCount ends its span, so it is treated as the last row.
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * @param spanCount 总列数
     * @param childCount 总个数
     */
    private boolean isFirstRow(RecyclerView parent, int pos, int spanCount,
                               int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // Positions 0 through spanCount-1 form row 1.
            int currentRow = pos / spanCount + 1;
            if (currentRow == 1) {
                return true;//表示为第一行

            }

        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager)
                    .getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                // The count is rounded down as in isLastColumn: 7 items in 3 spans give 6, so only
                // position 6 passes, and with 6 items no position does.
                childCount = childCount - childCount % spanCount;
                if (pos >= childCount)
                    return true;

            } else {

                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {

            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }
}
