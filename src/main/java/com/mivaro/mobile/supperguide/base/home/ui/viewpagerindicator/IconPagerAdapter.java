/*
 * Supplies a page count and an icon resource id for each page index.
 */
package com.mivaro.mobile.supperguide.base.home.ui.viewpagerindicator;

public interface IconPagerAdapter {
    int getCount();

    int getIconResId(int i);
}
