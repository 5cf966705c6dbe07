/*
 * Turns one image, found in the activity by id, into a toggle between pages 0 and 1 of the bound
 * tab. Each time a page is left, the image is rewired to reselect that page and recoloured
 * according to which page it was.
 */
package com.mivaro.mobile.components.view.tab.indicator;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.mivaro.mobile.components.view.tab.base.BaseTab;
import com.mivaro.mobile.components.view.tab.base.BaseTabIndicator;
import com.mivaro.mobile.components.view.tab.base.OnPageChangedCallback;

/**
 * 切换图标还原
 */
public class ToggleIndicator extends BaseTabIndicator {

    private ImageView mToggleButton;

    public ToggleIndicator(BaseTab<? extends OnPageChangedCallback> bindTab) {
        super(bindTab);
    }

    public void bindIndicator(Activity activity, int magicImageId) {
        mToggleButton = (ImageView) activity.findViewById(magicImageId);
        // The first click targets page 1. The image only starts alternating once the tab has left
        // a page.
        mToggleButton.setOnClickListener(new TabClickListener(1));
    }

    @Override
    public void onTabSelected(int index) {

    }

    @Override
    public void onTabUnSelected(int index) {
        mToggleButton.setOnClickListener(new TabClickListener(index));
        mToggleButton.setImageDrawable(new ColorDrawable(
                index == 0x0 ? 0xFF0000FF : 0xFFFF0000));
    }
}
