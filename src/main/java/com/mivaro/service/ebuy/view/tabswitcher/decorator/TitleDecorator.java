/*
 * Holds text and background styling for tab titles. Size, color and a three-part background are
 * kept separately for the selected and unselected states. Setters return this for chaining. Colors
 * are stored as strings and parsed by Color.parseColor in each getter, so a bad string fails only
 * when it is read. The horizontal padding is either given in dp and turned into pixels with the
 * density captured at construction, or set in pixels directly.
 */
package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * 标题定制器
 */
public class TitleDecorator {

    private int mSelectedTextSize = 13;
    private int mUnSelectedTextSize = 13;
    private String mSelectedTextColor = "#353d44";
    private String mUnSelectedTextColor = "#353d44";

    private int mTextXPaddingDp = 0;    //设置标题在X轴方向的填充（以density为单位）
    private int mTextXPadding;          //设置标题在X轴方向的填充（以px为单位）

    /**
     * Each array keeps exactly three slots: start, center, end. The setters write into these
     * arrays in place and never replace them.
     */
    private int[] mSelectedTabBgResIds = {-1, -1, -1};  //选中标签的背景资源id（第一个：左边界，第二个：中间部分，第三个：右边界）
    private int[] mUnSelectedTabBgResIds = {-1, -1, -1}; //未选中标签的背景资源id（第一个：左边界，第二个：中间部分，第三个：右边界）

    private DisplayMetrics mDisplayMetrics;

    /**
     * displayMetrics must be non-null. The 0 dp default padding converts to 0 px.
     */
    protected TitleDecorator(DisplayMetrics displayMetrics) {
        mDisplayMetrics = displayMetrics;
        setTextXPaddingDp(mTextXPaddingDp);
    }

    public int getTextXPadding() {
        return mTextXPadding;
    }

    public int getSelectedTextSize() {
        return mSelectedTextSize;
    }

    public int getUnSelectedTextSize() {
        return mUnSelectedTextSize;
    }

    /**
     * Throws IllegalArgumentException if the string stored by setTextColor cannot be parsed.
     */
    public int getSelectedTextColor() {
        return Color.parseColor(mSelectedTextColor);
    }

    public int getUnSelectedTextColor() {
        return Color.parseColor(mUnSelectedTextColor);
    }

    /**
     * Returns the field array itself, not a copy, so a caller who writes into it changes the ids
     * this decorator holds.
     */
    public int[] getSelectedTabBgResIds() {
        return mSelectedTabBgResIds;
    }

    public int[] getUnSelectedTabBgResIds() {
        return mUnSelectedTabBgResIds;
    }

    /**
     * Both sizes must be positive. If either is zero or negative, neither is stored.
     */
    public TitleDecorator setTextSize(int selectedTextSize, int unSelectedTextSize)
    {
        if (selectedTextSize <= 0 || unSelectedTextSize <= 0) return this;
        mSelectedTextSize = selectedTextSize;
        mUnSelectedTextSize = unSelectedTextSize;
        return this;
    }

    /**
     * Stores the strings unparsed, so an invalid color is caught only when a getter runs.
     */
    public TitleDecorator setTextColor(String selectedTextColorString, String unSelectedTextColorString)
    {
        mSelectedTextColor = selectedTextColorString;
        mUnSelectedTextColor = unSelectedTextColorString;
        return this;
    }

    public TitleDecorator setSelectedTabBgResIds(int startEdgeBg, int centerBg, int endEdgeBg)
    {
        mSelectedTabBgResIds[0] = startEdgeBg;
        mSelectedTabBgResIds[1] = centerBg;
        mSelectedTabBgResIds[2] = endEdgeBg;
        return this;
    }

    public TitleDecorator setUnSelectedTabBgResIds(int startEdgeBg, int centerBg, int endEdgeBg)
    {
        mUnSelectedTabBgResIds[0] = startEdgeBg;
        mUnSelectedTabBgResIds[1] = centerBg;
        mUnSelectedTabBgResIds[2] = endEdgeBg;
        return this;
    }

    /**
     * Truncates toward zero: 3 dp at density 1.5 is 4.5, which gives 4 px. A negative value leaves
     * both fields unchanged.
     */
    public TitleDecorator setTextXPaddingDp(int textXPaddingDp) {
        if (textXPaddingDp < 0) return this;
        mTextXPaddingDp = textXPaddingDp;
        mTextXPadding = (int) (mDisplayMetrics.density * mTextXPaddingDp);
        return this;
    }

    public TitleDecorator setTextXPadding(int textXPadding) {
        if (textXPadding < 0) return this;
        mTextXPadding = textXPadding;
        return this;
    }

    /**
     * Fills all three slots of each array with one id, for a background with no separate edges.
     * For example, setTabBgResIds(a, b) matches setSelectedTabBgResIds(a, a, a) followed by
     * setUnSelectedTabBgResIds(b, b, b).
     */
    public TitleDecorator setTabBgResIds(int selectedTabBgResId, int unSelectedTabBgResId) {
        setSelectedTabBgResIds(selectedTabBgResId, selectedTabBgResId, selectedTabBgResId);
        setUnSelectedTabBgResIds(unSelectedTabBgResId, unSelectedTabBgResId, unSelectedTabBgResId);
        return this;
    }
}
