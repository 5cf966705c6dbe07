/*
 * Stacks filter sections vertically and rebuilds all of them from scratch on each setData call.
 * Each non-null data bean becomes a grid section whose adapter is given the caller's value map and
 * red-name list. A price-range section is inserted just before the bean at index 1. mItemViews
 * holds the sections in the same order as the child views, and getFilterViews returns that list
 * directly.
 */
package com.mivaro.mobile.supperguide.goods.choiceness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.mivaro.mobile.supperguide.goods.choiceness.adapter.ChoicenessFilterChildItemAdapter;
import com.mivaro.mobile.supperguide.goods.choiceness.bean.FilterBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChoicenessFilterView extends LinearLayout implements ChoicenessFilterItemView.OnItemFilterClickListener {
    private Context mContext;
    private List<ChoicenessFilterItemView> mItemViews = new ArrayList<>();
    private Map<String, List<String>> mCheckValue, mCheckDesc;

    public ChoicenessFilterView(Context context) {
        super(context);
        init(context);
    }

    public ChoicenessFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChoicenessFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.mContext = context;
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    public void setData(String lowPrice, String highPrice, List<FilterBean.DataBean> itemBeanList, Map<String, List<String>> checkValue, Map<String, List<String>> checkDesc, List<String> redFilterNameList) {
        // Clearing both the list and the children first makes repeated calls replace the sections
        // rather than add to them.
        mItemViews.clear();
        removeAllViews();
        mCheckValue=checkValue;
        mCheckDesc=checkDesc;
        if (itemBeanList != null && itemBeanList.size()>0) {
            for (int i = 0,size=itemBeanList.size(); i < size ; i++) {
                FilterBean.DataBean itemBean;
                itemBean = itemBeanList.get(i);
                if (itemBean != null) {
                    ChoicenessFilterItemView itemView = new ChoicenessFilterItemView(mContext,false);
                    itemView.setTitle(itemBean.getLabelName());
                    ChoicenessFilterChildItemAdapter adapter = new ChoicenessFilterChildItemAdapter(mContext,itemBean, checkValue,redFilterNameList);
                    itemView.setAdapter(adapter);
                    // The tag is the bean's index in itemBeanList, with null entries counted. It
                    // therefore differs from the child position once the price section is
                    // inserted, and the price section gets no tag at all.
                    itemView.setTag(i);
                    itemView.setOnItemFilterClickListener(this);
                    // Example: with beans A, B and C the children are A, price, B, C. The price
                    // section appears only when the list has at least two entries and the entry at
                    // index 1 is not null.
                    if (i == 1) {
                        //价格区间
                        ChoicenessFilterItemView itemViewPrice = new ChoicenessFilterItemView(mContext,true,lowPrice,highPrice);
                        itemViewPrice.setTitle("挂牌价区间");
                        mItemViews.add(itemViewPrice);
                        addView(itemViewPrice);
                    }
                    mItemViews.add(itemView);
                    addView(itemView);
                }
            }
        }
    }

    @Override
    public void onItemFilterClick(AdapterView<?> parent, View view, int parentPos, long id, ChoicenessFilterItemView itemView) {

    }

    public List<ChoicenessFilterItemView> getFilterViews(){
        // Returns the list itself, not a copy, so its contents change with the next setData call.
        return mItemViews;
    }
}
