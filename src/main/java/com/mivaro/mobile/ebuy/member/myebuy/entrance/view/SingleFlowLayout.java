/*
 * Lays children out left to right on one row and hides every child from the first one that does
 * not fit. onMeasure measures the children, then computeWrapContent walks them in order and stores
 * each placed child's bounds as a Rect in its view tag, or null for hidden ones. onLayout only
 * reads those tags back, so it depends on a measure pass having run first. Once one child
 * overflows, all later children are hidden as well, even narrower ones.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 单行流式布局
 */
public class SingleFlowLayout extends ViewGroup {
    /**
     * Passed to every PatchProxy.proxy call below; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;

    public SingleFlowLayout(Context context) {
        super(context);
        mContext = context;
    }

    public SingleFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public SingleFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * 根据可用宽度在一行内排列子控件，放不下的子控件不再显示
     */
    private int[] computeWrapContent(int widthSize) {
        // When the patch hook reports the call as handled, its array is returned and nothing below
        // runs, so no tags are written.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(widthSize)}, this, changeQuickRedirect, false, 4369, new Class[]{Integer.TYPE}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        // Right edge of the last placed child, including its right margin. It starts at the left
        // padding.
        int currentWidth = getPaddingLeft();
        // Latches to false at the first overflow and never turns back, which is what hides all
        // later children.
        boolean drawNext = true;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            int childWidth;
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                // A TextView's width is taken from its painted text plus padding and margins, not
                // from its measured width. The int cast drops the fractional pixel.
                childWidth = (int) (params.leftMargin + params.rightMargin + tv.getPaint().measureText(tv.getText().toString()) + tv.getPaddingLeft() + tv.getPaddingRight());
            } else {
                childWidth = params.leftMargin + params.rightMargin + child.getMeasuredWidth();
            }
            // Height is taken for every child, including hidden ones, so a tall hidden child still
            // raises the row height.
            int childHeight = params.topMargin + params.bottomMargin + child.getMeasuredHeight();
            maxHeight = Math.max(maxHeight, childHeight);
            int nextWidth = currentWidth + childWidth;
            // Example: widthSize 300, padding 10 on each side, children 100 wide with no margins.
            // The edges are 110, then 210, then 310. 310 > 290, so the third child and every child
            // after it are hidden.
            if (nextWidth > widthSize - getPaddingRight()) {
                drawNext = false;
            }
            if (drawNext) {
                // Bounds are relative to this layout: left is the previous right edge plus
                // leftMargin, and top is the top padding plus topMargin.
                Rect rect = new Rect(nextWidth - childWidth + params.leftMargin, getPaddingTop() + params.topMargin, nextWidth - params.rightMargin, getPaddingTop() + childHeight - params.bottomMargin);
                child.setTag(rect);
                currentWidth = nextWidth;
            } else {
                // Clearing the tag stops a child that fitted in an earlier pass from keeping its
                // old bounds.
                child.setTag(null);
            }
        }
        // Width is the last right edge plus right padding (220 in the example above). Height is
        // the tallest child plus vertical padding.
        int[] measureDimension = new int[]{currentWidth + getPaddingRight(), getPaddingTop() + maxHeight + getPaddingBottom()};
        return measureDimension;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 4371, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int index = 0; index < getChildCount(); index++) {
            final View child = getChildAt(index);
            // A child without a Rect is laid out with zero size at the origin, so it takes no
            // space and is not visible.
            if (child.getTag() != null) {
                Rect rect = (Rect) getChildAt(index).getTag();
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            } else {
                child.layout(0, 0, 0, 0);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 4370, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Children must be measured first, because non-TextView widths and all heights come from
        // their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int[] dimensions = computeWrapContent(widthSize);
        // Only EXACTLY uses the spec size. Under AT_MOST the computed width cannot pass widthSize,
        // because children are placed only while they end before the right padding.
        setMeasuredDimension(
                (widthMode == MeasureSpec.EXACTLY) ? widthSize : dimensions[0],
                (heightMode == MeasureSpec.EXACTLY) ? heightSize : dimensions[1]);
    }
}
