/*
 * Keeps the spacing settings for a tab. One is a pixel gap beside the icon, derived from dp with
 * the screen density captured at construction or set in pixels directly. The others are three
 * integer weights for the top, center and bottom space. Setters return this for chaining and
 * ignore negative input.
 */
package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.util.DisplayMetrics;

/**
 * 窗口空间定制器
 */
public class SpaceDecorator {

    private int mIconLeftSpaceDp = 3;         //水平切换模式下，设置图标相对右端的间距
    private int mIconLeftSpace;               //水平切换模式下，设置图标相对右端的间距，px为单位
    private int mTopSpaceWeight = 2;     //垂直切换模式下，设置顶端空间的权重
    private int mCenterSpaceWeight = 1;  //垂直切换模式下，设置中间空间的权重
    private int mBottomSpaceWeight = 2;  //垂直切换模式下，设置底端空间的权重

    private DisplayMetrics mDisplayMetrics;

    /**
     * displayMetrics must be non-null. The 3 dp default is converted at once, so at density 2 the
     * icon gap starts at 6 px.
     */
    protected SpaceDecorator(DisplayMetrics displayMetrics) {
        mDisplayMetrics = displayMetrics;
        setIconLeftSpaceDp(mIconLeftSpaceDp);
    }

    public int getIconLeftSpace() {
        return mIconLeftSpace;
    }

    public int getTopSpaceWeight() {
        return mTopSpaceWeight;
    }

    public int getCenterSpaceWeight() {
        return mCenterSpaceWeight;
    }

    public int getBottomSpaceWeight() {
        return mBottomSpaceWeight;
    }

    public SpaceDecorator setIconLeftSpaceDp(int iconLeftSpaceDp) {
        if (iconLeftSpaceDp < 0) return this;
        mIconLeftSpaceDp = iconLeftSpaceDp;
        mIconLeftSpace = (int)(mDisplayMetrics.density * mIconLeftSpaceDp);
        return this;
    }

    public SpaceDecorator setIconLeftSpace(int iconLeftSpace) {
        if (iconLeftSpace < 0) return this;
        mIconLeftSpace = iconLeftSpace;
        return this;
    }

    /**
     * All three weights are checked before any is stored, so one negative value keeps all three
     * old weights. Zero is accepted.
     */
    public SpaceDecorator setSpaceWeight(int topSpaceWeight, int centerSpaceWeight, int bottomSpaceWeight) {
        if (topSpaceWeight < 0 || centerSpaceWeight < 0 || bottomSpaceWeight < 0) {
            return this;
        }
        mTopSpaceWeight = topSpaceWeight;
        mCenterSpaceWeight = centerSpaceWeight;
        mBottomSpaceWeight = bottomSpaceWeight;
        return this;
    }
}
