/*
 * Lays out child views left to right in at most two rows. A child moves to the next row when the
 * row's used width plus the child's width and margins would go past the view's width. onMeasure
 * and onLayout apply the same wrap test: both paddings count as used width from the start of each
 * row, and lineSpacing separates the two rows. onLayout also records how many visible children
 * fell in each row in lineNumList, and builds a map from row index to TabLineBean index range. It
 * passes both to the listener set through setmOnLayoutFinishListener. Children that land beyond
 * the second row get zero-size bounds, so they take no space on screen.
 */
package com.mivaro.mobile.supperguide.common.custom.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cmmdtydetail.bean.TabLineBean;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 高度受限折行展示自定义View，最多摆放两行。
 *
 */

public class FlowLayout extends ViewGroup {
    /**
     * Read by every PatchProxy.proxy call below. When the proxy reports a call as supported, the
     * method returns at once, with the proxy's result where it has one, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    List<View> childList = new ArrayList<>();
    private Context mContext;
    private OnLayoutFinishListener mOnLayoutFinishListener;
    /**
     * Vertical gap in pixels added between the first and second row, in both measure and layout;
     * stays 0 when the attribute is absent.
     */
    private int lineSpacing = 0;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FlowLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        mContext = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FlowLayout);
        // Index 0 is the first attribute in R.styleable.FlowLayout, and a missing attribute falls
        // back to 0 pixels. The TypedArray must be recycled once this read is done.
        lineSpacing = mTypedArray.getDimensionPixelSize(0, 0);
        mTypedArray.recycle();
    }

    public List<View> getChildList() {
        return childList;
    }

    public List<Integer> getLineNumList() {
        return lineNumList;
    }

    /**
     * Per-row counts of visible children from the last onLayout. It holds at most two entries, and
     * the second one also counts every child placed past the second row.
     */
    public List<Integer> lineNumList = new ArrayList<>();
    /**
     * Inner width, which is the laid-out width minus both paddings, recomputed on each onLayout.
     */
    private int usefulWidth; //有用宽度
    /**
     * Rebuilt on each onLayout; maps row index to the inclusive first and last child index of that
     * row.
     */
    private Map<Integer, TabLineBean> tabLineBeanMap;//每行包含item的序号

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 27397, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int mPaddingLeft = getPaddingLeft();
        int mPaddingRight = getPaddingRight();
        int mPaddingTop = getPaddingTop();
        int mPaddingBottom = getPaddingBottom();
        // used starts at both paddings, so the wrap test below compares the full spec width
        // against the row's content plus left and right padding.
        int used = mPaddingLeft + mPaddingRight;
        // The measured width is always the spec size, whatever its mode; only the height follows
        // the content.
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        int lineNum = 0;
        int curUseHeight = mPaddingTop;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            int childWidth = 0;
            int childHeight = 0;
            final LayoutParams childLp = child.getLayoutParams();
            if (childLp instanceof MarginLayoutParams) {
                // curUseHeight is passed as height already used, so a child on the second row is
                // measured against the height left below the first row.
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        heightMeasureSpec, curUseHeight);
                final MarginLayoutParams mlp =
                        (MarginLayoutParams) childLp;
                childWidth += mlp.leftMargin + mlp.rightMargin;
                childHeight += mlp.topMargin + mlp.bottomMargin;
            } else {
                // Without margin params the child is measured against padding only and adds no
                // margins to its size.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
            int childMeasuredWidth = child.getMeasuredWidth();
            int childMeasuredHeight = child.getMeasuredHeight();
            childWidth += childMeasuredWidth;
            childHeight += childMeasuredHeight;
            // Example with no padding, width 100, lineSpacing 8 and three 40x20 children: used
            // goes 40, then 80, then 80 + 40 > 100 wraps. curUseHeight becomes 0 + 20 + 8 = 28,
            // and the third child starts row two with used 40.
            if (used + childWidth > selfWidth) {
                lineNum++;
                // Only the first wrap moves down a row. Later wraps keep adding to row two's width
                // and height, so the measured height never covers more than two rows.
                if (lineNum < 2) {
                    curUseHeight += lineHeight + lineSpacing;
                    used = mPaddingLeft + mPaddingRight;
                    lineHeight = 0;
                }
            }
            if (childHeight > lineHeight) {
                lineHeight = childHeight;
            }
            used += childWidth;
        }
        int height = 0;
        if (modeHeight == MeasureSpec.EXACTLY) {
            height = selfHeight;
        } else {
            // With the example above and no bottom padding this gives 28 + 20 = 48. In EXACTLY
            // mode the parent's height is used even when the rows need more or less.
            height = curUseHeight + lineHeight + mPaddingBottom;
        }
        setMeasuredDimension(selfWidth, height);
    }


    /**
     * 重写ViewGroup的onLayout方法，摆放子View
     *
     * @param changed 布局是否发生改变
     * @param l       当前Layout距离父View的左边距
     * @param t       当前Layout距离父View的上边距
     * @param r       当前Layout距离父View的右边距
     * @param b       当前Layout距离父View的下边距
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{changed ? (byte) 1 : (byte) 0, Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)}, this, changeQuickRedirect, false, 27398, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int mPaddingLeft = getPaddingLeft();
        int mPaddingRight = getPaddingRight();
        int mPaddingTop = getPaddingTop();


        int curX = mPaddingLeft;
        int curY = mPaddingTop;
        // viewWidth is the full width including padding; this matches onMeasure's wrap test
        // because curUsed also starts at both paddings.
        int viewWidth = r - l;
        usefulWidth = viewWidth - mPaddingLeft - mPaddingRight;

        int lineNum = 0;//当前行数
        int lineHeight = 0;//当前行高度
        int curUsed = mPaddingLeft + mPaddingRight;
        int limitNum = 0;

        // Cleared each pass so the counts reflect only this layout. The listener receives this
        // same list object, which the next layout clears and refills.
        lineNumList.clear();

        /*记录每一行的个数并保存*/
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;

            int leftMargin = 0;
            int rightMargin = 0;
            int topMargin = 0;
            int bottomMargin = 0;

            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            int childLeft;
            int childTop;
            int childRight;
            int childBottom;

            final LayoutParams childLp = child.getLayoutParams();
            if (childLp instanceof MarginLayoutParams) {
                final MarginLayoutParams mlp = (MarginLayoutParams) childLp;
                leftMargin += mlp.leftMargin;
                rightMargin += mlp.rightMargin;
                topMargin += mlp.topMargin;
                bottomMargin += mlp.bottomMargin;
                // Bounds are first computed for the current row; if the child wraps, they are
                // recomputed below against the new row's origin.
                childLeft = curX + mlp.leftMargin;
                childTop = curY + mlp.topMargin;
                childRight = curX + mlp.leftMargin + childWidth;
                childBottom = curY + mlp.topMargin + childHeight;
            } else {
                childLeft = curX;
                childTop = curY;
                childRight = curX + childWidth;
                childBottom = curY + childHeight;
            }

            // spaceWidth and spaceHeight include margins and are what advance curX and the row
            // height; without margin params they equal the measured size.
            int spaceWidth = childWidth + leftMargin + rightMargin;
            int spaceHeight = childHeight + topMargin + bottomMargin;
            //超过自身的宽度了，需要换行了
            if (curUsed + spaceWidth > viewWidth) {
                //限制行数以下才放置View
                limitNum++;
                // Only the first wrap opens a new row. limitNum never goes back down, so from the
                // second wrap on each child is laid out with empty bounds in this pass.
                if (limitNum < 2) {
                    // Saves the first row's child count before lineNum restarts for row two.
                    lineNumList.add(Integer.valueOf(lineNum));
                    curY += lineHeight + lineSpacing;
                    lineHeight = 0;
                    curX = mPaddingLeft;
                    curUsed = mPaddingLeft + mPaddingRight;
                    lineNum = 0;
                    if (childLp instanceof MarginLayoutParams) {
                        final MarginLayoutParams mlp = (MarginLayoutParams) childLp;
                        childLeft = curX + mlp.leftMargin;
                        childTop = curY + mlp.topMargin;
                        childRight = curX + mlp.leftMargin + childWidth;
                        childBottom = curY + mlp.topMargin + childHeight;
                    } else {
                        childLeft = curX;
                        childTop = curY;
                        childRight = curX + childWidth;
                        childBottom = curY + childHeight;
                    }
                }
            }
            if (limitNum < 2) {
                child.layout(childLeft, childTop, childRight, childBottom);
            } else {
                child.layout(0, 0, 0, 0);
            }
            // lineNum counts every visible child, including those given empty bounds, so the final
            // entry covers row two and everything after it.
            lineNum++;
            if (spaceHeight > lineHeight) {
                lineHeight = spaceHeight;
            }
            curX += spaceWidth;
            curUsed += spaceWidth;
        }
        //将最后一行View的个数添加进去
        lineNumList.add(Integer.valueOf(lineNum));

        /*生成每行包括的标签key-value对，后期用*/
        List<Integer> numList = lineNumList;
        // Example: width 100, no padding and five 40-wide children give lineNumList [2, 3]. Row 0
        // maps to (0, 1), and row 1, clamped to the last child, maps to (2, 4). With no children
        // at all the list is [0] and row 0 maps to (0, -1).
        tabLineBeanMap = new HashMap();
        if (GeneralUtils.isNotNullOrZeroSize(numList)) {
            int startPosition = 0;
            int endPosition = 0;
            for (int i = 0; i < numList.size(); i++) {
                // If the row's last index would reach or pass the last child, endPosition is
                // clamped to the last child index.
                if (startPosition + numList.get(i).intValue() - 1 < getChildCount() - 1) {
                    endPosition = startPosition + numList.get(i).intValue();
                } else {
                    endPosition = getChildCount();
                }

                endPosition -= 1;
                TabLineBean tabLineBean = new TabLineBean(startPosition, endPosition);
                tabLineBeanMap.put(i, tabLineBean);
                startPosition += numList.get(i).intValue();
            }
        }

        if (null != mOnLayoutFinishListener) {
            // Runs at the end of every layout pass, including passes where changed is false.
            mOnLayoutFinishListener.onFlowLineLayoutFinish(lineNumList, tabLineBeanMap);
        }
    }

    //记录折行split回调
    public interface OnLayoutFinishListener {
        /**
         * lineNumList holds the per-row child counts, and tabLineBeanMap holds the inclusive child
         * index range for each row index.
         */
        void onFlowLineLayoutFinish(List<Integer> lineNumList, Map<Integer, TabLineBean> tabLineBeanMap);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setmOnLayoutFinishListener(OnLayoutFinishListener mOnLayoutFinishListener) {
        this.mOnLayoutFinishListener = mOnLayoutFinishListener;
    }

}
