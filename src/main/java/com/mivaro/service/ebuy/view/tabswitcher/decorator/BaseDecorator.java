/*
 * Holds settings shared by every indicator: tile mode, clickability, the tab click listener,
 * background colour, tabs per screen width and tab width in pixels. Setters return this so they
 * can chain. Tab width is derived from the display width at construction and whenever the tab
 * count is set. setTabWidth can override it, but a later count change recomputes it. Instances are
 * made only through subclasses or the package, since the constructor is protected.
 */
package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * 装饰所有Indicators的共同的属性的装饰器类
 */

public class BaseDecorator {

    // tab点击的监听类
    public interface TabClickListener{
        /**
         * tab点击之后就会触发这个事件
         * @param index
         */
        void onTabClick(int index);
    }

    // 指示器的滚动模式
    public enum TileMode {
        AVERAGE,            //固定数量平均分配
        SCROLL,             //每屏数量固定，可滚动
        SCROLL_AND_AVERAGE  //滚动并平均分
    }

    // 滚动模式
    private TileMode mTileMode = TileMode.SCROLL_AND_AVERAGE;
    // Tab是否可以点击，true=可以点击
    private boolean mTabClickable = true;
    // tab点击监听
    private TabClickListener mTabClickListener;
    // tabs背景的颜色
    private String mTabsBgColor = "#ffffff";
    // 屏幕宽度内装载多少个tab
    private double mTabCountInOneScreenWidth = 4.5;
    // 不居中时，滑动尾部保留的偏移量,以屏幕的百分比来作为单位
    private double mTabScrollRetainDxPercent = 2.0;
    // tab的宽度
    private int mTabWidth;

    // 跟屏幕大小有关单位的设置，需要有该变量
    private DisplayMetrics mDisplayMetrics;

    /**
     * Running the setter with the default fills mTabWidth. For example, 1080 px wide / 4.5 gives
     * 240.
     */
    protected BaseDecorator(DisplayMetrics displayMetrics) {
        mDisplayMetrics = displayMetrics;
        // 初始化的时候，设置平分的宽度
        setTabCountInOneScreenWidth(mTabCountInOneScreenWidth);
    }

    /**
     * 获取Indicator的滚动模式
     *
     * @return ； TileMode
     */

    public TileMode getTileMode() {
        return mTileMode;
    }

    /**
     * 获取tab是否可以被点击
     *
     * @return boolean
     */
    public boolean isTabClickable() {
        return mTabClickable;
    }

    /**
     * 获取tab的背景颜色
     *
     * @return int
     */
    public int getTabsBgColor() {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // setTabsBgColor value only fails here.
        return Color.parseColor(mTabsBgColor);
    }

    /**
     * 获取一个Screen中包含的Tab的个数
     *
     * @return double
     */
    public double getTabCountInOneScreenWidth() {
        return mTabCountInOneScreenWidth;
    }

    /**
     * 获取屏幕左端和居中的滑动开始的地方底部保留的距离的百分比
     *
     * @return double
     */
    public double getTabScrollRetainDxPercent() {
        return mTabScrollRetainDxPercent;
    }

    /**
     * 获取tab的宽度
     *
     * @return int
     */
    public int getTabWidth() {
        return mTabWidth;
    }

    public BaseDecorator setTileMode(TileMode tileMode) {
        mTileMode = tileMode;
        return this;
    }

    /**
     * 设置tab的点击与否
     * @param tabClickable
     * @return
     */
    public BaseDecorator setTabClickable(boolean tabClickable) {
        mTabClickable = tabClickable;
        return this;
    }

    /**
     * 设置Tab的点击监听函数
     * @param tabClickListener
     * @return
     */
    public BaseDecorator setTabClickListener(TabClickListener tabClickListener) {
        mTabClickListener = tabClickListener;
        return this;
    }

    /**
     * 设置tabs的背景颜色
     *
     * @param tabsBgColor
     * @return
     */
    public BaseDecorator setTabsBgColor(String tabsBgColor) {
        mTabsBgColor = tabsBgColor;
        return this;
    }

    /**
     * 设置TabSwitcher中tab等宽模式下，一个屏幕宽度中显示的tab数量
     *
     * @param tabCountInOneScreenWidth 一个屏幕中的tab的数量
     * @return
     */
    public BaseDecorator setTabCountInOneScreenWidth(double tabCountInOneScreenWidth) {
        // Zero, negatives and tiny values are ignored, which keeps the division below from blowing
        // up.
        if (tabCountInOneScreenWidth < 0.00001)
            return this;
        mTabCountInOneScreenWidth = tabCountInOneScreenWidth;
        // The result is truncated: 1080 / 7 = 154.28 becomes 154.
        mTabWidth = (int) (mDisplayMetrics.widthPixels / mTabCountInOneScreenWidth);
        return this;
    }

    /**
     * 设置tab的宽度，一般在自定义的Indicator中需要根据实际宽度来设置实际宽度
     *
     * @param tabWidth
     * @return
     */
    public BaseDecorator setTabWidth(int tabWidth) {
        // Zero is accepted and negatives ignored. A later setTabCountInOneScreenWidth call
        // replaces this width, so call order matters.
        if (tabWidth < 0)
            return this;
        mTabWidth = tabWidth;
        return this;
    }

    /**
     * 设置scroll模式下,屏幕左端和居中的滑动开始的地方底部保留的距离的百分比
     *
     * @param tabScrollRetainDxPercent
     * @return
     */
    public BaseDecorator setTabScrollRetainDxPercent(double tabScrollRetainDxPercent) {
        // Stored as given, with no range check.
        mTabScrollRetainDxPercent = tabScrollRetainDxPercent;
        return this;
    }

    /**
     * May be null when none was set; BaseIndicator's click listener checks for that.
     */
    public TabClickListener getTabClickListener(){
        return mTabClickListener;
    }

}
