/*
 * Holds the settings for syncing scroll between an OutScrollView and an indicator view, built with
 * chained setters that each return this. Syncing stays off until setSyncScroll supplies the outer
 * scroll view, indicator, display height and offset view, and nothing here turns it off again.
 * Smooth scrolling to top is off by default, with a default time of 150.
 */
package com.mivaro.service.ebuy.view.tabswitcher.rule;

import android.view.View;

import com.mivaro.service.ebuy.view.tabswitcher.view.OutScrollView;

public class SyncScrollRule {

    private boolean mCanSyncScroll = false;
    private OutScrollView mOutScrollView;
    private View mVIndicator;
    private int mDisplayHeight;
    private View mOffSetView;

    private boolean mNeedSmoothScrollToTop = false;
    private int mSmoothScrollToTopTime = 150;

    public boolean canSyncScroll() {
        return mCanSyncScroll;
    }

    public OutScrollView getOutScrollView() {
        return mOutScrollView;
    }

    public View getVIndicator() {
        return mVIndicator;
    }

    public int getDisplayHeight() {
        return mDisplayHeight;
    }

    public View getOffSetView() {
        return mOffSetView;
    }

    public boolean isNeedSmoothScrollToTop() {
        return mNeedSmoothScrollToTop;
    }

    public int getSmoothScrollToTopTime() {
        return mSmoothScrollToTopTime;
    }

    /**
     * Stores the four values as given, without null checks, and turns syncing on in the same call.
     */
    public SyncScrollRule setSyncScroll(OutScrollView outScrollView, View vIndicator, int displayHeight, View offSetView) {
        mOutScrollView = outScrollView;
        mVIndicator = vIndicator;
        mDisplayHeight = displayHeight;
        mOffSetView = offSetView;
        mCanSyncScroll = true;
        return this;
    }

    public SyncScrollRule setNeedSmoothScrollToTop(boolean needSmoothScrollToTop) {
        mNeedSmoothScrollToTop = needSmoothScrollToTop;
        return this;
    }

    public SyncScrollRule setSmoothScrollToTopTime(int smoothScrollToTopTime) {
        mSmoothScrollToTopTime = smoothScrollToTopTime;
        return this;
    }
}
