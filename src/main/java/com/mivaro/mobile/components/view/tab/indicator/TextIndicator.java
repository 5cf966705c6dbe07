/*
 * Fills a given LinearLayout with equal-width clickable text tabs and recolours them when the
 * bound tab reports a selection change. The selected tab gets the selected colour on black, and
 * the deselected one gets the normal colour on white.
 */
package com.mivaro.mobile.components.view.tab.indicator;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.R;
import com.mivaro.mobile.components.view.tab.base.BaseTab;
import com.mivaro.mobile.components.view.tab.base.BaseTabIndicator;
import com.mivaro.mobile.components.view.tab.base.OnPageChangedCallback;

/**
 * 文字改变指示器
 */
public class TextIndicator extends BaseTabIndicator {

    /**
     * 指示器
     */
    private TextView mTextViews[];

    public TextIndicator(BaseTab<? extends OnPageChangedCallback> bindTab) {
        super(bindTab);
    }

    /**
     * 捆绑指示器
     */
    public TextIndicator bindIndicator(LinearLayout linearLayout,
                                       CharSequence... indicatorNames) {
        // With no names nothing is added and mTextViews stays null, so setCurrentPager needs names
        // bound first.
        if (null == indicatorNames || 0 == indicatorNames.length) {
            return this;
        }
        // 设置水平横向
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        int indicatorCount = indicatorNames.length;
        mTextViews = new TextView[indicatorCount];
        for (int i = 0; i < indicatorCount; i++) {
            mTextViews[i] = new TextView(linearLayout.getContext());

            // Equal weights split the width evenly, so three names get a third each.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            mTextViews[i].setLayoutParams(textParams);
            linearLayout.addView(mTextViews[i]);
            mTextViews[i].setGravity(Gravity.CENTER);
            mTextViews[i].setText(indicatorNames[i]);
            // Each listener keeps its own index and calls updateUi on the bound tab.
            mTextViews[i].setOnClickListener(new TabClickListener(i));
        }

        return this;
    }

    /**
     * mTextViews引发点击
     */
    public void setCurrentPager(int index) {
        // Selecting the index already shown changes nothing.
        mTextViews[index].performClick();
    }

    @Override
    public void onTabSelected(int index) {
        mTextViews[index].setTextColor(mTextViews[index].getContext().
                getResources().getColor(R.color.search_tap_text_selected));
        mTextViews[index].setBackgroundColor(Color.BLACK);
    }

    @Override
    public void onTabUnSelected(int index) {
        // Until a tab is first deselected, its text keeps the TextView defaults, since
        // bindIndicator sets no colours.
        mTextViews[index].setTextColor(mTextViews[index].getContext().
                getResources().getColor(R.color.search_tap_text_normal));
        mTextViews[index].setBackgroundColor(Color.WHITE);
    }

}
