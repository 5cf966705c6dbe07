/*
 * Contract for an indicator bound to a ViewPager that receives its page-change callbacks and also
 * accepts another page-change listener.
 */
package com.mivaro.mobile.supperguide.base.home.ui.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void notifyDataSetChanged();

    void setCurrentItem(int i);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener);

    void setViewPager(ViewPager viewPager);

    void setViewPager(ViewPager viewPager, int i);
}
