/*
 * Arranges child views left to right, wrapping them into rows, and treats each child as a
 * selectable item built from an adapter. setItemAdapter registers an observer and inflates one
 * child per adapter item, and any later data change rebuilds every child and requests layout.
 * onMeasure groups child indices into numbered rows in mItemsPosition and records the row count,
 * and onLayout places children only from that map, so layout depends on a measure pass having run
 * first. In pack-up mode only a configured number of rows is shown, and expand or packup switch
 * the mode and lay out again. Taps and select() go through one handler that applies the click mode
 * and notifies the listener.
 */
package com.mivaro.mobile.supperguide.common.custom.view.flowgroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.supperguide.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局控件
 */

public class FlowGroup extends ViewGroup {

    /**
     * Passed to each PatchProxy check at the top of a method; when the proxy reports the call as
     * supported, the method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int DEFAULT_DISPLAY_LINE_NUM = -1;// 默认展示总行数(仅在收起状态下有效)，小于0默认全部展示
    private static final int DISPLAY_MODE_PACK_UP = 1;// 收起状态
    private static final int DISPLAY_MODE_EXPAND = 2;// 展开
    private static final int CLICK_MODE_SINGLE_SELECTION = 1;// 点击模式，单选
    private static final int CLICK_MODE_MULTI_SELECTIONS = 2;// 点击模式，多选
    private static final int CLICK_MODE_REPEAT_MULTI_SELECTIONS = 3;// 点击模式，可重复选择
    private static final int DEFAULT_RECENT_CLICK_ITEM_INDEX = -1;// 上次点击的FlowLayoutItemView的索引(仅在CLICK_MODE_SINGLE_SELECTION下有用)
    private static final int DEFAULT_DISPLAY_LAST_VIEW_POSITION = -1;// 默认展示的最后一个ItemView的位置
    private static final int DEFAULT_SPACING = 0;// 默认间距

    /**
     * Holds one of the three click-mode constants and is set only in the constructor.
     */
    private int mClickMode = CLICK_MODE_SINGLE_SELECTION;// 点击模式
    private int mDefaultDisplayLineNum = DEFAULT_DISPLAY_LINE_NUM;//默认展示总行数
    private int mDefaultDisplayLastViewPosition = DEFAULT_DISPLAY_LAST_VIEW_POSITION;
    /**
     * Row count from the last measure pass; it stays -1 until the first measure, so
     * isShouldExpandOrPackup returns false before then.
     */
    private int mMaxLineNum = DEFAULT_DISPLAY_LINE_NUM;// 总行数
    private int mDisplayMode = DISPLAY_MODE_PACK_UP;// 展示状态
    /**
     * Only this index lets single selection find the item to unselect; it must be reset whenever
     * children are rebuilt, because old indices would then point at new views.
     */
    private int mRecentClickItemIndex = DEFAULT_RECENT_CLICK_ITEM_INDEX;// 上次点击的FlowLayoutItemView的索引

    /**
     * Keys are 1-based row numbers and each value lists child indices in the order they sit in
     * that row; onMeasure rebuilds it and onLayout reads it.
     */
    protected SparseArray<List<Integer>> mItemsPosition = new SparseArray<>();//存上view的位置
    private AbFlowGroupAdapter mAdapter;

    private DataSetObserver mObserver = new FlowLayoutObserver();

    private int mRowSpacing;
    private int mColumnSpacing;

    public FlowGroup(Context context) {
        this(context, null);
    }

    public FlowGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by position in the styleable array, so these indices must follow the
        // order of its attribute declarations.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowGroup);
        mDefaultDisplayLineNum = a.getInteger(2, DEFAULT_DISPLAY_LINE_NUM);
        // Falls back to 1, single selection; a value outside 1 to 3 matches no case and leaves the
        // single-selection initializer in place.
        int mode = a.getInt(0, 1);
        switch (mode) {
            case CLICK_MODE_SINGLE_SELECTION:
                mClickMode = CLICK_MODE_SINGLE_SELECTION;
                break;
            case CLICK_MODE_MULTI_SELECTIONS:
                mClickMode = CLICK_MODE_MULTI_SELECTIONS;
                break;
            case CLICK_MODE_REPEAT_MULTI_SELECTIONS:
                mClickMode = CLICK_MODE_REPEAT_MULTI_SELECTIONS;
                break;
        }
        mRowSpacing = a.getDimensionPixelSize(3, DEFAULT_SPACING);
        mColumnSpacing = a.getDimensionPixelSize(1, DEFAULT_SPACING);
        a.recycle();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 27384, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured against the parent's own specs, so the widths used below to fit
        // each row are already set.
        measureChildren(widthMeasureSpec, heightMeasureSpec);//测量子view

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int contentWidth = sizeWidth - (getPaddingLeft() + getPaddingRight());
        int contentHeight = sizeHeight - (getPaddingTop() + getPaddingBottom());

        int lineWidth = 0;
        int lineHeight = 0;
        int rowNum = 1;
        // Cleared first so rows from a previous pass, for example with more children, do not
        // remain in the map.
        mItemsPosition.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            List<Integer> list = mItemsPosition.get(rowNum);
            if (list == null) {
                list = new ArrayList<>();
                mItemsPosition.put(rowNum, list);
            }
            int columnNum = 0;
            if (list.size() > 0) {
                columnNum = list.size();
            }
            int childWidth = child.getMeasuredWidth();
            // Only the first child's height starts the running height; each later row adds its own
            // first child's height when it is opened.
            lineHeight = lineHeight + (i == 0 ? child.getMeasuredHeight() : 0);
            // The columnNum check keeps a row's first child from ever wrapping, even when it is
            // wider than the content width. Example: content width 300, spacing 10, widths 100,
            // 100, 100: after two children lineWidth is 210, and 210 + 100 + 10 = 320 exceeds 300,
            // so the third child opens row 2.
            if (columnNum > 0 && lineWidth + childWidth + mColumnSpacing > contentWidth) {//换行，每行第一个不留白
                rowNum++;
                lineWidth = childWidth;
                list = mItemsPosition.get(rowNum);
                if (list == null) {
                    list = new ArrayList<>();
                    mItemsPosition.put(rowNum, list);
                }
                // The index is stored before the pack-up break, so the first row past the limit
                // always holds its first child; onLayout reads that entry to find where hidden
                // children begin.
                list.add(i);
                if (mDisplayMode == DISPLAY_MODE_PACK_UP && rowNum > mDefaultDisplayLineNum
                        && mDefaultDisplayLineNum > DEFAULT_DISPLAY_LINE_NUM) {//收起模式下超出默认行数时结束循环
                    break;
                }
                // Runs only when the loop continues, so in a truncated pack-up pass the hidden row
                // adds nothing to the measured height.
                lineHeight = lineHeight + mRowSpacing + child.getMeasuredHeight();
            } else {
                list.add(i);
                // No spacing is added before a row's first child: widths 100 then 100 with spacing
                // 10 give 100, then 210.
                lineWidth = lineWidth + childWidth
                        + (columnNum == 0 ? 0 : mColumnSpacing);
            }

            // Stores each child index placed while the current row is the one right after the
            // limit, so the last such index wins.
            if (mDefaultDisplayLineNum == rowNum - 1) {//找最后一行 位置
                mDefaultDisplayLastViewPosition = i;
            }
        }

        // After a pack-up break the map holds one row more than the limit, so mMaxLineNum exceeds
        // it and expand, packup and isShouldExpandOrPackup treat the content as taller than the
        // limit.
        mMaxLineNum = mItemsPosition.size();


        // The width is always the full size from the width spec, whatever its mode.
        width = sizeWidth;

        for (int i = 0; i < mItemsPosition.size(); i++) {
            List<Integer> list = mItemsPosition.get(i + 1);
        }

        // With AT_MOST or UNSPECIFIED the height is the summed row heights plus vertical padding;
        // with EXACTLY the spec size is used as it is.
        if (modeHeight != MeasureSpec.EXACTLY) {
            height = lineHeight + getPaddingTop() + getPaddingBottom();
        } else {
            height = sizeHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 27385, new Class[]{boolean.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int lineWidth = 0;
        int lineHeight = 0;
        lineWidth = getPaddingLeft();
        lineHeight = getPaddingTop();
        // Lays out every row recorded by the last measure unless the pack-up condition below cuts
        // it to the limit.
        int rowNum = mMaxLineNum;
        // Children in rows past the limit are laid out with zero size in this pass.
        if (mDefaultDisplayLineNum > DEFAULT_DISPLAY_LINE_NUM && mDefaultDisplayLineNum < mMaxLineNum && mDisplayMode == DISPLAY_MODE_PACK_UP) {//收起状态下只布局默认行数
            rowNum = mDefaultDisplayLineNum;
            // The row after the limit exists here because onMeasure adds its first child before
            // breaking; children after that one were never put in the map, so the loop runs to the
            // last child to reach them too.
            for (int k = mItemsPosition.get(rowNum + 1).get(0); k < getChildCount(); k++) {
                getChildAt(k).layout(0, 0, 0, 0);
            }
        }
        for (int i = 0; i < rowNum; i++) {
            lineWidth = getPaddingLeft();
            // Rows are keyed from 1, hence i + 1.
            List<Integer> list = mItemsPosition.get(i + 1);
            for (int j = 0; j < list.size(); j++) {

                View child = getChildAt(list.get(j));
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                child.layout(lineWidth, lineHeight, lineWidth + w, lineHeight + h);
                // The next child starts after this one's width plus the column spacing.
                lineWidth += w + mColumnSpacing;

                // The step down to the next row uses the height of the row's last child plus the
                // row spacing.
                if (j + 1 == list.size())//一行的完结
                    lineHeight += h + mRowSpacing;
            }

        }

    }

    @Override
    public void onAttachedToWindow() {
        // Apart from the patch check this only calls the superclass.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置适配器
     *
     * @param adapter 适配器
     */
    public void setItemAdapter(AbFlowGroupAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 27388, new Class[]{AbFlowGroupAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null adapter, or the one already set, is ignored, so children are not rebuilt; data
        // changes come through the observer instead.
        if (adapter != null && mAdapter != adapter) {
            if (mAdapter != null) {
                mAdapter.unregisterObserver(mObserver);
            }
            mAdapter = adapter;
            // The observer is registered before children are built, so later notifications from
            // this adapter rebuild them.
            mAdapter.registerObserver(mObserver);
            initFlowItems(adapter);
        }
    }

    /**
     * 获取适配器
     *
     * @return 适配器
     */
    public AbFlowGroupAdapter getItemAdapter() {
        return mAdapter;
    }

    /**
     * 为每个View 添加选择监听
     *
     * @param listener 监听
     */
    public void setOnFlowLayoutItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 选择某个FlowLayoutItemView
     *
     * @param position 索引位置
     */
    public void select(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 27389, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Positions outside the child range are ignored; a valid one behaves exactly like a tap,
        // including listener callbacks.
        if (position < 0 || position >= getChildCount()) return;
        FlowLayoutItemView itemView = (FlowLayoutItemView) getChildAt(position);
        onFlowLayoutItemClick(itemView);
    }

    /**
     * 展开
     */
    public void expand() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mDisplayMode == DISPLAY_MODE_PACK_UP) {
            mDisplayMode = DISPLAY_MODE_EXPAND;
            // A layout is requested only when the row limit is below the last measured row count.
            if (mDefaultDisplayLineNum < mMaxLineNum)
                requestLayout();
        }
    }

    /**
     * 设置展开状态
     */
    public void setDisplayModeExpand() {
        // Only changes the mode; nothing is laid out again until something else requests layout.
        mDisplayMode = DISPLAY_MODE_EXPAND;
    }

    /**
     * 收起
     */
    public void packup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mDisplayMode == DISPLAY_MODE_EXPAND) {
            mDisplayMode = DISPLAY_MODE_PACK_UP;
            // Re-measuring in pack-up mode truncates the rows again and hides the ones past the
            // limit.
            if (mDefaultDisplayLineNum < mMaxLineNum)
                requestLayout();
        }
    }

    /**
     * 是否是展开状态
     *
     * @return Return {@code true} 展开状态
     */
    public boolean isExpanded() {
        return mDisplayMode == DISPLAY_MODE_EXPAND;
    }

    /**
     * 是否应该展开或者收起(仅针对小于总行数情况下)
     *
     * @return Return {@code true} 需要展开或者收起
     */
    public boolean isShouldExpandOrPackup() {
        // True only when a limit is set (0 or more) and the last measure found more rows than the
        // limit.
        return mDefaultDisplayLineNum > DEFAULT_DISPLAY_LINE_NUM
                && mDefaultDisplayLineNum < mMaxLineNum;
    }

    /**
     * 初始化FlowGroup的Item
     *
     * @param adapter 适配器
     */
    private void initFlowItems(AbFlowGroupAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 27392, new Class[]{AbFlowGroupAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the old children so the child indices match adapter positions from 0 again.
        removeAllViews();
        mRecentClickItemIndex = DEFAULT_RECENT_CLICK_ITEM_INDEX;
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Inflated with a null root, so the WRAP_CONTENT params passed to addView are the ones
            // the child gets.
            View child = LayoutInflater.from(getContext()).inflate(adapter.getItemLayoutResID(i), null);
            adapter.bindData(i, child);
            addView(child, lp);
            if (child instanceof FlowLayoutItemView) {
                FlowLayoutItemView itemView = (FlowLayoutItemView) child;
                // The stored index equals the child's position in this group, which single
                // selection relies on when it calls getChildAt with the remembered index.
                itemView.setIndex(i);
                itemView.init();

                //实现点击item显示如何选择
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 27395, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onFlowLayoutItemClick((FlowLayoutItemView) v);
                    }
                });
            } else {
                // Thrown after the child has been added to the group, so it remains attached when
                // the exception propagates.
                throw new IllegalStateException("FlowLayout ItemView must implements FlowLayoutItemView!");
            }
        }
    }

    /**
     * 刷新当前FlowLayout Item
     */
    private void refreshItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Rebuilds every child from the current adapter, which also clears the single-selection
        // state.
        initFlowItems(mAdapter);
        requestLayout();
    }

    /**
     * FlowGroup Item点击变化
     *
     * @param view Item
     */
    private void onFlowLayoutItemClick(FlowLayoutItemView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 27394, new Class[]{FlowLayoutItemView.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (mClickMode) {
            case CLICK_MODE_SINGLE_SELECTION: {//单选
                // Tapping the already selected item again first unselects and then reselects it:
                // with index 2 selected, a second tap on 2 gives onItemUnselected(2) and then
                // onItemSelected(2).
                if (mRecentClickItemIndex != DEFAULT_RECENT_CLICK_ITEM_INDEX) {
                    FlowLayoutItemView previousItem = (FlowLayoutItemView) getChildAt(mRecentClickItemIndex);
                    previousItem.onUnselected();
                    if (listener != null)
                        listener.onItemUnselected(this, previousItem.getIndex());
                }
                mRecentClickItemIndex = view.getIndex();
                view.onSelected();
                if (listener != null) {
                    listener.onItemSelected(this, view.getIndex());
                }
            }
            break;
            case CLICK_MODE_MULTI_SELECTIONS: {//多选
                // Toggles the item: selected becomes unselected and the reverse, with the matching
                // callback.
                if (view.getSelectedStatus()) {
                    view.onUnselected();
                    if (listener != null)
                        listener.onItemUnselected(this, view.getIndex());
                } else {
                    view.onSelected();
                    if (listener != null) {
                        listener.onItemSelected(this, view.getIndex());
                    }
                }
            }
            break;
            case CLICK_MODE_REPEAT_MULTI_SELECTIONS: {//可重复选择
                // An item is never unselected in this mode, and the listener gets onItemSelected
                // on every tap, including repeats.
                if (!view.getSelectedStatus()) {
                    view.onSelected();
                }
                //点击回调
                if (listener != null) {
                    listener.onItemSelected(this, view.getIndex());
                }
            }
            break;
        }
    }

    /**
     * Optional; each callback site checks it for null before calling it.
     */
    protected OnItemSelectedListener listener;

    /**
     * 选中监听
     */
    public interface OnItemSelectedListener {
        void onItemSelected(FlowGroup parent, int position);

        /**
         * In single selection this receives the previously selected index before the new selection
         * is reported.
         */
        void onItemUnselected(FlowGroup parent, int previousPosition);
    }

    /**
     * The Interface FlowLayoutItemView.
     */
    public interface FlowLayoutItemView {

        /**
         * 被选中
         */
        void onSelected();

        /**
         * 取消选中
         */
        void onUnselected();

        /**
         * 当前状态
         */
        boolean getSelectedStatus();

        /**
         * 初始化UI
         */
        void init();

        /**
         * Sets the index.
         */
        void setIndex(int index);

        /**
         * Gets the index.
         */
        int getIndex();
    }

    /**
     * 监听器
     */
    public class FlowLayoutObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27396, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onChanged();
            // Any data change rebuilds all children and requests layout, so per-item view state
            // such as selection is not kept.
            refreshItems();
        }

    }
}
