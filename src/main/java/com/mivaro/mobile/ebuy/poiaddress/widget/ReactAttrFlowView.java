/*
 * Lays out child views in wrapping rows, like tags, with configurable spacing, row alignment and a
 * cap on the rows counted for height, and builds those children from an adapter. init reads
 * spacing, gravity and max lines from XML attributes. onMeasure measures the children and has
 * getChildLines count rows and record the shortest visible child height in mChildHeight, then
 * derives the wrap-content height from both. onLayout relies on that measure pass having set
 * mChildHeight: it computes each child's left and top into a flat array, then places every child
 * with that shared row height. setAdapter rebuilds the children and routes their clicks and long
 * clicks, with the adapter position, to the registered listeners.
 */
package com.mivaro.mobile.ebuy.poiaddress.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.poiaddress.R;

public class ReactAttrFlowView extends ViewGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gap between rows and between neighbours in a row, in pixels; both default to 14dp when the
     * XML attribute is absent.
     */
    private int mVerticalInterval;
    private int mHorizontalInterval;
    private static final float DEFAULT_INTERVAL = 14;
    /**
     * Only Gravity.RIGHT and Gravity.CENTER change the layout; any other value, including the
     * default LEFT, packs rows from the left padding.
     */
    private int mGravity = Gravity.LEFT;
    /**
     * Caps the row count that onMeasure uses to size the view's height.
     */
    private int mMaxLines = Integer.MAX_VALUE;
    /**
     * Shortest height among visible children, set by getChildLines during measure and used as
     * every row's height in onMeasure and onLayout.
     */
    private int mChildHeight;

    private OnFlowItemClickListener mItemClickListener;
    private OnFlowItemLongClickListener mItemLongClickListener;

    public ReactAttrFlowView(Context context) {
        this(context, null);
    }

    public ReactAttrFlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReactAttrFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // When PatchProxy reports the call as supported, no attributes are read and the fields
        // keep their initial values.
        if (PatchProxy.proxy(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 8325, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // recycle below returns the TypedArray to the system, so it must follow the last read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Poi_Android_Flow_View, defStyleAttr, 0);
        // getDimension yields pixels, truncated to int; the fallback pixel value comes from dp2px.
        mVerticalInterval = (int) ta.getDimension(R.styleable.Poi_Android_Flow_View_poi_flow_vertical_spacing, dp2px(context, DEFAULT_INTERVAL));
        mHorizontalInterval = (int) ta.getDimension(R.styleable.Poi_Android_Flow_View_poi_flow_horizontal_spacing, dp2px(context, DEFAULT_INTERVAL));
        mGravity = ta.getInt(R.styleable.Poi_Android_Flow_View_poi_flow_gravity, mGravity);
        mMaxLines = ta.getInt(R.styleable.Poi_Android_Flow_View_poi_flow_max_lines, mMaxLines);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 8326, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // super.onMeasure runs first so getChildLines can read getMeasuredWidth when computing the
        // inner width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Children must be measured before getChildLines reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();

        // getChildLines also updates mChildHeight, which the height formula below needs, so it
        // must run before that formula.
        int lineCount = childCount == 0 ? 0 : getChildLines(childCount);

        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        if (childCount == 0) {
            setMeasuredDimension(0, 0);
        } else if (specMode == MeasureSpec.AT_MOST || specMode == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(specWidth, (mChildHeight + mVerticalInterval) * lineCount - mVerticalInterval + getPaddingTop() + getPaddingBottom());
        } else {
            setMeasuredDimension(specWidth, specHeight);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 8327, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }

        int innerWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int rightLimit = getMeasuredWidth() - getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingLeft = getPaddingLeft();
        int lastPos = 0;
        // Holds the left and top of child i at indices 2i and 2i+1.
        int[] viewPosition = new int[childCount * 2];

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                // Right gravity fills each row from the right edge leftwards, so the first child
                // of a row sits rightmost; a child that would cross the left padding starts a new
                // row.
                if (mGravity == Gravity.RIGHT) {
                    if (rightLimit - childWidth < getPaddingLeft()) {
                        rightLimit = getMeasuredWidth() - getPaddingRight();
                        paddingTop += mChildHeight + mVerticalInterval;
                    }
                    viewPosition[i * 2] = rightLimit - childWidth;
                    viewPosition[i * 2 + 1] = paddingTop;
                    rightLimit -= childWidth + mHorizontalInterval;
                } else if (mGravity == Gravity.CENTER) {
                    // A row closes when this child would overflow it, and i > 0 keeps the first
                    // child on the first row. The closed row is shifted right by half its free
                    // space; e.g. width 400, no padding and a last child ending at 340 give diff
                    // 60 and a shift of 30.
                    if (i > 0 && paddingLeft + childWidth - getPaddingLeft() > innerWidth) {
                        int diff = getMeasuredWidth() - viewPosition[(i - 1) * 2] - getChildAt(i - 1).getMeasuredWidth() - getPaddingRight();
                        for (int j = lastPos; j < i; j++) {
                            viewPosition[j * 2] = viewPosition[j * 2] + diff / 2;
                        }
                        lastPos = i;
                        paddingLeft = getPaddingLeft();
                        paddingTop += mChildHeight + mVerticalInterval;
                    }
                    viewPosition[i * 2] = paddingLeft;
                    viewPosition[i * 2 + 1] = paddingTop;
                    paddingLeft += childWidth + mHorizontalInterval;
                    // The last visible child closes the final row, which gets the same centering
                    // shift.
                    if (!hasVisibleAfter(i)) {
                        int diff = getMeasuredWidth() - viewPosition[i * 2] - child.getMeasuredWidth() - getPaddingRight();
                        for (int j = lastPos; j < childCount; j++) {
                            viewPosition[j * 2] = viewPosition[j * 2] + diff / 2;
                        }
                    }
                } else {
                    // Left gravity wraps when the child's right edge would pass the inner width,
                    // then restarts at the left padding one row down.
                    if (paddingLeft + childWidth - getPaddingLeft() > innerWidth) {
                        paddingLeft = getPaddingLeft();
                        paddingTop += mChildHeight + mVerticalInterval;
                    }

                    viewPosition[i * 2] = paddingLeft;
                    viewPosition[i * 2 + 1] = paddingTop;
                    paddingLeft += childWidth + mHorizontalInterval;
                }
            }
        }

        // Every child is laid out with the shared mChildHeight, not its own measured height.
        for (int i = 0; i < viewPosition.length / 2; i++) {
            View child = getChildAt(i);
            child.layout(viewPosition[i * 2], viewPosition[i * 2 + 1],
                    viewPosition[i * 2] + child.getMeasuredWidth(),
                    viewPosition[i * 2 + 1] + mChildHeight);
        }
    }

    /**
     * Reports whether any child after index is not GONE, so CENTER mode can recognise the final
     * visible child.
     */
    private boolean hasVisibleAfter(int index) {
        for (int k = index + 1; k < getChildCount(); k++) {
            if (getChildAt(k).getVisibility() != View.GONE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts rows by greedy width accumulation, each item taking its width plus the horizontal
     * gap, with one gap subtracted before comparing to the inner width. For example, with inner
     * width 300, gap 20 and three 100-wide children, the totals run 120, 240, then 360; since 340
     * exceeds 300, a second row starts at 120. The result is capped at mMaxLines.
     */
    private int getChildLines(int childCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(childCount)}, this, changeQuickRedirect, false, 8328, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int lineCount = 1;
        int innerWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int toatalWidth = 0;
        boolean hasHeight = false;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int itemWidth = child.getMeasuredWidth() + mHorizontalInterval;
            int itemHeight = child.getMeasuredHeight();
            if (child.getVisibility() != View.GONE) {
                // Only visible children set the row height, and the minimum across them is kept.
                mChildHeight = hasHeight ? Math.min(mChildHeight, itemHeight) : itemHeight;
                hasHeight = true;
            }
            toatalWidth += itemWidth;
            if (toatalWidth - mHorizontalInterval > innerWidth) {
                lineCount += 1;
                toatalWidth = itemWidth;
            }
        }
        return lineCount > mMaxLines ? mMaxLines : lineCount;
    }

    /**
     * A null adapter is ignored; otherwise all children are replaced by fresh views from getView,
     * called without a convertView.
     */
    public void setAdapter(BaseAdapter baseAdapter) {
        if (PatchProxy.proxy(new Object[]{baseAdapter}, this, changeQuickRedirect, false, 8329, new Class[]{BaseAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        if (baseAdapter != null) {
            removeAllViews();
            postInvalidate();
            int count = baseAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View view = baseAdapter.getView(i, null, null);
                // The tag stores the adapter position that both listeners pass on.
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8331, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (mItemClickListener != null) {
                            mItemClickListener.onFlowItemClick(v, (Integer) v.getTag());
                        }
                    }
                });

                view.setOnLongClickListener(new View.OnLongClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onLongClick(View v) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8332, new Class[]{View.class}, Boolean.TYPE);
                        if (proxy.isSupported) {
                            return ((Boolean) proxy.result).booleanValue();
                        }
                        if (mItemLongClickListener != null) {
                            mItemLongClickListener.onFlowItemLongClick(v, (Integer) v.getTag());
                        }
                        // Returns false, so the long press is not reported as consumed.
                        return false;
                    }
                });
                addView(view, i);
            }
            postInvalidate();
        }
    }

    /**
     * Adds 0.5 so the int casts at the call sites round; e.g. 14dp at density 2.625 gives 36.75 +
     * 0.5 = 37.25, cast to 37.
     */
    private float dp2px(Context context, float dpVal) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dpVal)}, this, changeQuickRedirect, false, 8330, new Class[]{Context.class, Float.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return dpVal * scale + 0.5f;
    }

    public void setOnFlowItemClickListener(OnFlowItemClickListener onFlowItemClickListener) {
        mItemClickListener = onFlowItemClickListener;
    }

    public void setOnFlowItemLongClickListener(OnFlowItemLongClickListener onFlowItemLongClickListener) {
        mItemLongClickListener = onFlowItemLongClickListener;
    }

    public interface OnFlowItemClickListener {
        void onFlowItemClick(View view, int position);
    }

    public interface OnFlowItemLongClickListener {
        void onFlowItemLongClick(View view, int position);
    }
}
