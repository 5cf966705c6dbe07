/*
 * Draws a row of dot images marking which card of a horizontal list is current. setIndicatorSize
 * must run first: it rebuilds one ImageView per card and fills itemViews. setPosition then walks
 * that list, giving the orange dot to one index and the grey dot to every other.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 卡包指示器
 */

public class CardIndicator extends LinearLayout {
    /**
     * Inner container from the inflated layout; the dots are added here, not to this view itself.
     */
    private LinearLayout indicatorLayout;
    private List<ImageView> itemViews = new ArrayList<>();
    private int indicatorSize;
    /**
     * Last index passed to setPosition. setIndicatorSize does not reset it, so callers can
     * re-apply it after a rebuild.
     */
    private int position = 0;

    private void initView() {
        this.addView(View.inflate(getContext(), R.layout.myebuy_card_indicator_layout, null));
        indicatorLayout = (LinearLayout) findViewById(R.id.card_indicator_layout);
    }

    public CardIndicator(Context context) {
        super(context);
        initView();
    }

    public CardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CardIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public int getPosition() {
        return position;
    }

    public void setIndicatorSize(int size) {
        this.indicatorSize = size;
        itemViews.clear();
        indicatorLayout.removeAllViews();
        // Each dot is 7dp tall and wraps its width, with 1.5dp on both sides, so neighbouring dots
        // sit 3dp apart.
        final int indicatorWidth = DimenUtils.dip2px(getContext(), 7f);
        int indicatorInterval = DimenUtils.dip2px(getContext(), 1.5f);
        final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, indicatorWidth);
        params.leftMargin = indicatorInterval;
        params.rightMargin = indicatorInterval;
        for (int i = 0; i < indicatorSize; i++) {
            ImageView indicatorView = new ImageView(getContext());
            // A freshly built row always starts with the first dot highlighted, whatever position
            // was set before.
            indicatorView.setImageResource(i == 0 ? R.drawable.myebuy_new_order_orange_circle
                    : R.drawable.myebuy_new_order_grey_circle);
            indicatorView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            indicatorLayout.addView(indicatorView, params);
            itemViews.add(indicatorView);
        }
    }

    public void setPosition(int position) {
        this.position = position;
        // Loops up to indicatorSize, so it does nothing until setIndicatorSize has run. A position
        // outside 0..size-1, such as -1, leaves every dot grey; with size 3 and position 1, only
        // the second dot turns orange.
        for (int i = 0; i < indicatorSize; i++) {
            itemViews.get(i).setImageResource(i == position ? R.drawable.myebuy_new_order_orange_circle
                    : R.drawable.myebuy_new_order_grey_circle);
        }
    }
}
