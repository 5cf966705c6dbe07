/*
 * Builds a horizontal row of tabs inside a given LinearLayout and shows which one is selected.
 * Each tab is a RelativeLayout cell holding a centred label and an underline bar pinned to its
 * bottom edge. The bar starts hidden. Selecting a tab raises its label to 15sp and shows its bar,
 * and unselecting sets 13sp and hides the bar. bindIndicator must run first, because it allocates
 * the two arrays that every later method indexes by tab position.
 */
package com.mivaro.mobile.components.view.tab.indicator;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.view.tab.base.BaseTab;
import com.mivaro.mobile.components.view.tab.base.BaseTabIndicator;
import com.mivaro.mobile.components.view.tab.base.OnPageChangedCallback;

/**
 * UI实现
 */
public class UnderLineIndicator extends BaseTabIndicator {
    /**
     * Both arrays are indexed by tab position and allocated together in bindIndicator, so index i
     * holds the label and underline of the same tab.
     */
    protected TextView[] mTextViews;
    protected ImageView[] mImageViews;
    /**
     * Underline thickness in dp, which bindIndicator converts to pixels using the screen density.
     */
    protected final static int TAB_IMAGE_HEIGHT = 3;

    public UnderLineIndicator(BaseTab<? extends OnPageChangedCallback> baseTab) {
        super(baseTab);
    }

    /**
     * 动态添加子View
     */
    public UnderLineIndicator bindIndicator(LinearLayout container, CharSequence... texts) {
        // For null or empty texts nothing is added and the arrays keep their previous values,
        // which are null before any bind.
        if (null != texts && texts.length != 0) {
            container.setOrientation(LinearLayout.HORIZONTAL);
            int length = texts.length;
            mTextViews = new TextView[length];
            mImageViews = new ImageView[length];

            DisplayMetrics displayMetrics = container.getResources().getDisplayMetrics();
            // The cast truncates: density 2.0 gives 6 px, and density 1.5 gives 4.5, stored as 4
            // px.
            int iHeight = (int) (displayMetrics.density * TAB_IMAGE_HEIGHT);
            for (int i = 0; i < length; i++) {
                // The label is added before the bar so the bar is drawn over the label's white
                // background; reversing these two calls would hide the underline.
                RelativeLayout item = addItemLayout(i, container, LinearLayout.LayoutParams.MATCH_PARENT);
                addItemText(i, item, texts[i]);
                addItemImage(i, item, iHeight);
            }
        }
        return this;
    }

    /**
     * Every cell gets weight 1 and full height and is appended in call order, so with equal widths
     * the tabs split the row evenly and child order matches position.
     */
    public RelativeLayout addItemLayout(int position, LinearLayout container, int iSize) {
        RelativeLayout item = new RelativeLayout(container.getContext());
        LinearLayout.LayoutParams iParams = new LinearLayout.LayoutParams(iSize, LinearLayout.LayoutParams.MATCH_PARENT,
                1);
        item.setLayoutParams(iParams);
        container.addView(item);
        return item;
    }

    /**
     * The label fills its whole cell, so the entire cell area receives the click listener that
     * carries this position.
     */
    public void addItemText(int position, RelativeLayout item, CharSequence texts) {
        mTextViews[position] = new TextView(item.getContext());
        RelativeLayout.LayoutParams normalParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        normalParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTextViews[position].setLayoutParams(normalParams);
        mTextViews[position].setGravity(Gravity.CENTER);
        mTextViews[position].setText(texts);
        mTextViews[position].setTextColor(Color.parseColor("#353d44"));
        mTextViews[position].setBackgroundColor(Color.WHITE);
        item.addView(mTextViews[position]);

        mTextViews[position].setOnClickListener(new TabClickListener(position));
    }

    /**
     * The bar spans the cell width, is iHeight pixels tall, and is stretched with FIT_XY from a
     * solid colour drawable; it starts GONE, so no tab looks selected before the first selection.
     */
    public void addItemImage(int position, RelativeLayout item, int iHeight) {
        mImageViews[position] = new ImageView(item.getContext());
        RelativeLayout.LayoutParams normalParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                iHeight);
        normalParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mImageViews[position].setLayoutParams(normalParams);
        mImageViews[position].setScaleType(ImageView.ScaleType.FIT_XY);
        mImageViews[position].setImageDrawable(new ColorDrawable(Color.parseColor("#f29400")));
        mImageViews[position].setVisibility(View.GONE);
        item.addView(mImageViews[position]);
    }

    /**
     * Programmatic selection goes through performClick so it follows the same path as a user tap;
     * position must be between 0 and the tab count minus one.
     */
    public void setCurrentPager(int position) {
        mTextViews[position].performClick();
    }

    @Override
    public void onTabSelected(int position) {
        // Selected tabs use 15sp and unselected ones 13sp, so the selected label grows as well as
        // gaining its underline.
        mTextViews[position].setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mImageViews[position].setVisibility(View.VISIBLE);
    }

    @Override
    public void onTabUnSelected(int position) {
        mTextViews[position].setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mImageViews[position].setVisibility(View.GONE);
    }
}
