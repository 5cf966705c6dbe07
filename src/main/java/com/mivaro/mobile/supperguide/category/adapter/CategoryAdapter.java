/*
 * Flattens a three-level category tree into one RecyclerView list of title rows and grid rows.
 * setData walks each first-level entry's children and grandchildren, adding a title row for each
 * second-level category, followed by one grid row per non-null third-level category, and tags each
 * row with position counters. Every other method reads or edits the shared mDatas list. View type,
 * binding, span size and lookup by first-level index all come from it, while appendDatas,
 * removeItem and movedItem change it and send the matching change notifications.
 */
package com.mivaro.mobile.supperguide.category.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.supperguide.R;
import com.mivaro.mobile.supperguide.cache.ImageLoaderUtil;
import com.mivaro.mobile.supperguide.category.bean.RecycelVeiwDataMode;
import com.mivaro.mobile.supperguide.common.utils.GeneralUtils;
import com.mivaro.mobile.supperguide.common.utils.ImageURIBuilder;
import com.mivaro.mobile.supperguide.homepage.choiceness.bean.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级分类CategoryAdapter
 */

public class CategoryAdapter extends RecyclerView.Adapter {

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * setData and appendDatas only add to this list; neither clears it first.
     */
    private List<RecycelVeiwDataMode> mDatas = new ArrayList<RecycelVeiwDataMode>();
    public CategoryAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;

    }

    /**
     * Appends rows to the existing list and sends no change notification. Example: first-level A
     * holds B1 (children x, y) and B2 (no children), and first-level C holds D1 (child z). The
     * rows are title B1, x, y, title D1, z, and D1's rows carry oneIndex 1, twoIndex 0 and allTwo
     * 2.
     */
    public void setData(List<CategoryInfo.DownCategoryListBean> mOneCategoryList) {
        if (GeneralUtils.isNullOrZeroSize(mOneCategoryList)) {
            return;
        }
        // Advances for every first-level entry, including those skipped for having no children, so
        // it matches the entry's index in the input list.
        int oneIndex = 0;
        // Counts second-level entries across all first-level ones and never resets; it drives the
        // background colour cycle.
        int allTwo = 0;
        for (CategoryInfo.DownCategoryListBean one : mOneCategoryList) {
            if (GeneralUtils.isNotNull(one) && GeneralUtils.isNotNullOrZeroSize(one
                    .getDownCategoryList())) {
                List<CategoryInfo.DownCategoryListBean> twoList = one.getDownCategoryList();
                if (GeneralUtils.isNotNullOrZeroSize(twoList)) {
                    // Restarts at zero under each first-level entry.
                    int twoIndex = 0;
                    for (CategoryInfo.DownCategoryListBean two : twoList) {
                        List<CategoryInfo.DownCategoryListBean> threeList = two
                                .getDownCategoryList();
                        if (GeneralUtils.isNotNullOrZeroSize(threeList)) {
                            // Index of the third-level entry within its parent list.
                            int twoP = 0;
                            boolean titleAdded = false;
                            for (CategoryInfo.DownCategoryListBean three : threeList) {
                                if (GeneralUtils.isNotNull(three)) {
                                    // The title is added together with the first non-null child.
                                    if (!titleAdded) {
                                        titleAdded = true;
                                        RecycelVeiwDataMode recycelVeiwDataMode = new
                                                RecycelVeiwDataMode(ReceiveViewType.TITLEITEM,
                                                two.getCategoryName(), null, oneIndex, twoIndex, twoP, allTwo);
                                        mDatas.add(recycelVeiwDataMode);
                                    }
                                    RecycelVeiwDataMode recycelVeiwDataMode = new
                                            RecycelVeiwDataMode(ReceiveViewType.GRADITEM, "", three, oneIndex, twoIndex,
                                            twoP, allTwo);
                                    mDatas.add(recycelVeiwDataMode);
                                }
                                // Advances for null entries too, so a skipped null leaves a gap in
                                // the indices.
                                twoP++;
                            }
                        }
                        // Both counters advance even when this second-level entry added no rows,
                        // so the colour cycle can skip a step.
                        twoIndex++;
                        allTwo++;
                    }
                }
            }
            oneIndex++;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ReceiveViewType.TITLEITEM:
                View titleView = mInflater.inflate(R.layout.item_title_category, parent, false);
                holder = new TitleViewHolder(titleView);
                break;
            case ReceiveViewType.GRADITEM:
                View gradContent = mInflater.inflate(R.layout.three_category_layout_c, parent,
                        false);
                holder = new GridViewHolder(gradContent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof checks below keep a holder of the wrong class from being bound.
        RecycelVeiwDataMode itemData = mDatas.get(position);
        int type = getItemViewType(position);
        switch (type) {
            case ReceiveViewType.TITLEITEM:
                if (holder instanceof TitleViewHolder) {
                    TitleViewHolder titleHolder = (TitleViewHolder) holder;
                    titleHolder.title.setText(itemData.title);
                    // Title rows are tagged with their text and grid rows clear the tag, so a
                    // non-null tag marks a title view.
                    holder.itemView.setTag(itemData.title);

                }
                break;
            case ReceiveViewType.GRADITEM:
                if (holder instanceof GridViewHolder) {
                    GridViewHolder gradHolder = (GridViewHolder) holder;
                    if (itemData.categoryItem != null) {
                        // Asks the URL builder for a 400 by 400 version of the category image.
                        String imageUrl = ImageURIBuilder.getImageUrlMain(itemData.categoryItem
                                .getImageUrl(), "400", "400");
                        ImageLoaderUtil.getInstance().displayImage(mContext, imageUrl,
                                gradHolder.categoryPic);
                        gradHolder.name.setText(itemData.categoryItem.getCategoryName());
                        holder.itemView.setTag(null);
                        // The colour is chosen by the second-level counter, so all items under one
                        // subheading share a gradient.
                        setCurrItemBg(gradHolder.name, itemData.allTwo);
                    }
                }
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list report TITLEITEM instead of failing.
        if (getItem(position) == null) {
            return ReceiveViewType.TITLEITEM;
        }
        return getItem(position).type;
    }

    /**
     * Cycles through four gradients by allTwo modulo 4; for example, allTwo 5 gives remainder 1
     * and the second gradient.
     */
    private void setCurrItemBg(View gradHolder, int allTwo) {
        if (allTwo % 4 == 0) {
            gradHolder.setBackgroundResource(R.drawable.shape_gradient_category_one);
        } else if (allTwo % 4 == 1) {
            gradHolder.setBackgroundResource(R.drawable.shape_gradient_category_two);
        } else if (allTwo % 4 == 2) {
            gradHolder.setBackgroundResource(R.drawable.shape_gradient_category_three);
        } else {
            gradHolder.setBackgroundResource(R.drawable.shape_gradient_category_four);
        }

    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        private TitleViewHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.second_name);
        }

    }

    /*******
     * 分类的具体item
     ************/
    private class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView categoryPic;
        TextView name;

        private GridViewHolder(final View itemView) {
            super(itemView);
            categoryPic = (ImageView) itemView.findViewById(R.id.category_pic);
            name = (TextView) itemView.findViewById(R.id.category_name);
        }

    }

    /**
     * A null list is ignored; an empty one inserts nothing.
     */
    public void appendDatas(List<RecycelVeiwDataMode> dataBy) {
        if (dataBy == null)
            return;
        // Size before appending is the first new position; 10 existing rows plus 3 new give
        // notifyItemRangeInserted(10, 3).
        int on = mDatas.size();
        mDatas.addAll(dataBy);
        notifyItemRangeInserted(on, dataBy.size());
    }

    public void removeItem(int postion) {
        if (mDatas != null && postion < mDatas.size()) {
            mDatas.remove(postion);
            notifyItemRemoved(postion);
        }
    }

    /**
     * Both indices must lie within the current list, or nothing happens.
     */
    public void movedItem(int start, int move) {
        if (mDatas == null || mDatas.isEmpty()) {
            return;
        }

        if (start < 0 || start >= getItemCount() || move < 0 || move >= getItemCount()) {
            return;
        }

        // Removes the row and reinserts it at the target index; for rows a, b, c, movedItem(0, 2)
        // yields b, c, a.
        RecycelVeiwDataMode tempData = mDatas.get(start);
        mDatas.remove(start);
        mDatas.add(move, tempData);
        notifyItemMoved(start, move);
    }

    /**
     * For a span-size lookup: title rows report 6 spans and grid rows report 1.
     */
    public int setSpanSize(int psotion) {
        int type = getItemViewType(psotion);
        return type == ReceiveViewType.TITLEITEM ? 6 : 1;
    }

    /*******
     * 数据类型类型
     ************/
    public static class ReceiveViewType {
        public final static int TITLEITEM = 0;
        public final static int GRADITEM = 1;
    }

    /**
     * Returns null for a negative or too-large position.
     */
    public RecycelVeiwDataMode getItem(int position) {
        if (position >= 0 && mDatas != null && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Returns the index of the first row whose oneLeve equals category, for example for scrolling
     * to a first-level section. An empty list or no match also returns 0, the same as a match at
     * the top.
     */
    public int getThreePosByOneLevel(int category) {
        if (GeneralUtils.isNullOrZeroSize(mDatas)) {
            return 0;
        }
        int pos = 0;
        for (int i = 0, len = mDatas.size(); i < len; i++) {
            RecycelVeiwDataMode recycelVeiwDataMode = mDatas.get(i);
            if (recycelVeiwDataMode.oneLeve == category) {
                pos = i;
                break;
            }
        }
        return pos;
    }

}
