/*
 * Holds the look of a drop-down menu: its hint text, the expand button beside it, and a grid of
 * items with selected and unselected styles. A view reads these settings through the getters.
 * Every setter returns this, so calls can be chained. A size given in dp is turned into pixels
 * when it is set, using the screen density captured by the constructor. A px setter stores pixels
 * directly, and the last call of either kind wins. Colors are kept as strings and parsed on each
 * getter call, so a bad color string fails only when it is read.
 */
package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * 下拉菜单的定制器
 */
public class DropMenuDecorator {

    private String mHintContent = "请切换";       //设置的提示内容
    private int mHintTextSize = 15;             //设置的提示文字大小
    private String mHintTextColor = "#353d44";   //设置的提示文字颜色
    private int mHintTextXPaddingDp = 14;       //设置提示文字在X轴方向的填充值，density为单位
    private int mHintTextXPadding;              //设置提示文字在X轴方向的填充值，px为单位
    private String mHintTextBgColor = "#ffffff"; //设置提示文字的背景颜色

    private int mExpandButtonWidthDp = 50;      //提示文字右侧扩展按钮的宽，密度为单位
    private int mExpandButtonWidth;             //提示文字右侧扩展按钮的宽，px为单位
    private String mExpandButtonBgColor = "#ffffff";  //扩展按钮的背景颜色
    private int mExpandIconOpenResId = -1;      //展开状态下的图标
    private int mExpandIconCloseResId = -1;     //合拢状态下的图标

    private boolean mIsMenuCanOutsideTouchable = true;  //设置菜单外的触摸事是否响应
    private String mMenuBgColor = "#eea2a2a2";    //菜单背景颜色
    private int mMenuWidth = ViewGroup.LayoutParams.MATCH_PARENT;    //设置菜单的宽度
    private int mMenuHeight = ViewGroup.LayoutParams.WRAP_CONTENT;   //设置菜单的高度
    private int mMenuPaddingDp = 20;  //设置菜单的内边距，以密度为单位
    private int mMenuPadding;   //设置菜单的内边距，以px为单位

    private int mGridNumColumns = 4;         //菜单内容的列数
    private int mGridHorizontalSpacingDp = 30; //菜单内边距中的水平间距，以密度为单位
    private int mGridHorizontalSpacing;         //菜单内边距中的水平间距，以px为单位
    private int mGridVerticalSpacingDp = 20;   //菜单内边距中的垂直间距，以密度为单位
    private int mGridVerticalSpacing;           //菜单内边距中的垂直间距，以px为单位

    private int mItemPaddingDp = 5;         //菜单内项的内间距，以密度为单位
    private int mItemPadding;                  //菜单内项的内间距，以px为单位

    private int mItemSelectedTextSize = 13;         //菜单内项的文字大小
    private int mItemUnSelectedTextSize = 13;         //菜单内项未被选中时字体的大小
    private String mItemSelectedTextColor = "#574ba6";          //菜单内项被选中时字体的颜色
    private String mItemUnSelectedTextColor = "#353d44";        //菜单内项未被选中时字体的颜色

    private int mItemSelectedTextBgResId = -1;    //菜单内项被选中时的背景资源id
    private int mItemUnSelectedTextBgResId = -1;     //菜单内项未被选中时的背景资源id

    /**
     * Read only inside the dp setters, so each px value reflects the density at the moment its
     * setter ran.
     */
    private DisplayMetrics mDisplayMetrics;

    /**
     * displayMetrics must be non-null, because the dp setters called here multiply by its density.
     * Running them fills each px field from its dp default; without these calls the px fields
     * would stay 0 until set. For example, density 2.75 turns the 14 dp hint padding into (int)
     * 38.5 = 38 px.
     */
    protected DropMenuDecorator(DisplayMetrics displayMetrics) {
        mDisplayMetrics = displayMetrics;
        setHintTextXPaddingDp(mHintTextXPaddingDp);
        setExpandButtonWidthDp(mExpandButtonWidthDp);
        setMenuPaddingDp(mMenuPaddingDp);
        setGridHorizontalSpacingDp(mGridHorizontalSpacingDp);
        setGridVerticalSpacingDp(mGridVerticalSpacingDp);
        setItemPaddingDp(mItemPaddingDp);
    }

    public String getHintContent() {
        return mHintContent;
    }

    public int getHintTextSize() {
        return mHintTextSize;
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
     * value given to setHintTextColor shows up here, on every call, not at the setter.
     */
    public int getHintTextColor() {
        return Color.parseColor(mHintTextColor);
    }

    public int getHintTextXPadding() {
        return mHintTextXPadding;
    }

    public int getHintTextBgColor() {
        return Color.parseColor(mHintTextBgColor);
    }

    public int getExpandButtonWidth() {
        return mExpandButtonWidth;
    }

    public int getExpandButtonBgColor() {
        return Color.parseColor(mExpandButtonBgColor);
    }

    public int getExpandIconOpenResId() {
        return mExpandIconOpenResId;
    }

    public int getExpandIconCloseResId() {
        return mExpandIconCloseResId;
    }

    public boolean isMenuCanOutsideTouchable() {
        return mIsMenuCanOutsideTouchable;
    }

    /**
     * The default has eight hex digits, which Color.parseColor reads as #AARRGGBB. Its alpha pair
     * is below ff, so the menu background is partly transparent.
     */
    public int getMenuBgColor() {
        return Color.parseColor(mMenuBgColor);
    }

    /**
     * Holds whatever setMenuWidthHeight stored, including the negative LayoutParams constants used
     * as the defaults.
     */
    public int getMenuWidth() {
        return mMenuWidth;
    }

    public int getMenuHeight() {
        return mMenuHeight;
    }

    public int getMenuPadding() {
        return mMenuPadding;
    }

    public int getGridNumColumns() {
        return mGridNumColumns;
    }

    public int getGridHorizontalSpacing() {
        return mGridHorizontalSpacing;
    }

    public int getGridVerticalSpacing() {
        return mGridVerticalSpacing;
    }

    public int getItemPadding() {
        return mItemPadding;
    }

    public int getItemSelectedTextSize() {
        return mItemSelectedTextSize;
    }

    public int getItemUnSelectedTextSize() {
        return mItemUnSelectedTextSize;
    }

    public int getItemSelectedTextColor() {
        return Color.parseColor(mItemSelectedTextColor);
    }

    public int getItemUnSelectedTextColor() {
        return Color.parseColor(mItemUnSelectedTextColor);
    }

    public int getItemSelectedTextBgResId() {
        return mItemSelectedTextBgResId;
    }

    public int getItemUnSelectedTextBgResId() {
        return mItemUnSelectedTextBgResId;
    }

    public DropMenuDecorator setHintContent(String hintContent) {
        this.mHintContent = hintContent;
        return this;
    }

    public DropMenuDecorator setHintTextSize(int hintTextSize) {
        this.mHintTextSize = hintTextSize;
        return this;
    }

    public DropMenuDecorator setHintTextColor(String hintTextColor) {
        mHintTextColor = hintTextColor;
        return this;
    }

    /**
     * A negative value is ignored and leaves both fields unchanged. Otherwise the px value is
     * density times dp, truncated toward zero. At density 1.5, 14 dp gives 21 px, and 15 dp gives
     * 22 px from 22.5.
     */
    public DropMenuDecorator setHintTextXPaddingDp(int hintTextXPaddingDp) {
        if (hintTextXPaddingDp < 0) return this;
        mHintTextXPaddingDp = hintTextXPaddingDp;
        mHintTextXPadding = (int) (mDisplayMetrics.density * mHintTextXPaddingDp);
        return this;
    }

    /**
     * Stores pixels as given and leaves mHintTextXPaddingDp at its earlier value, so a later
     * setHintTextXPaddingDp call recomputes the padding and replaces this one.
     */
    public DropMenuDecorator setHintTextXPadding(int hintTextXPadding) {
        if (hintTextXPadding < 0) return this;
        mHintTextXPadding = hintTextXPadding;
        return this;
    }

    public DropMenuDecorator setHintTextBgColor(String hintTextBgColor) {
        mHintTextBgColor = hintTextBgColor;
        return this;
    }

    /**
     * Same dp-to-px rule as the hint padding: at the default 50 dp and density 3, the button is
     * 150 px wide. Negative input is ignored.
     */
    public DropMenuDecorator setExpandButtonWidthDp(int expandButtonWidthDp) {
        if (expandButtonWidthDp < 0) return this;
        mExpandButtonWidthDp = expandButtonWidthDp;
        mExpandButtonWidth = (int) (mDisplayMetrics.density * mExpandButtonWidthDp);
        return this;
    }

    public DropMenuDecorator setExpandButtonWidth(int expandButtonWidth) {
        if (expandButtonWidth < 0) return this;
        mExpandButtonWidth = expandButtonWidth;
        return this;
    }

    public DropMenuDecorator setExpandButtonBgColor(String expandButtonBgColor) {
        mExpandButtonBgColor = expandButtonBgColor;
        return this;
    }

    /**
     * Sets both icon ids in one call, with no range check on either.
     */
    public DropMenuDecorator setExpandIconResId(int openResId, int closeResId) {
        mExpandIconOpenResId = openResId;
        mExpandIconCloseResId = closeResId;
        return this;
    }

    public DropMenuDecorator setMenuCanOutsideTouchable(boolean isMenuCanOutsideTouchable) {
        mIsMenuCanOutsideTouchable = isMenuCanOutsideTouchable;
        return this;
    }

    public DropMenuDecorator setMenuBgColor(String menuBgColor) {
        mMenuBgColor = menuBgColor;
        return this;
    }

    /**
     * Neither size is checked for sign, so the negative LayoutParams constants used as the
     * defaults can be passed again.
     */
    public DropMenuDecorator setMenuWidthHeight(int menuWidth, int menuHeight) {
        mMenuWidth = menuWidth;
        mMenuHeight = menuHeight;
        return this;
    }

    public DropMenuDecorator setMenuPaddingDp(int menuPaddingDp) {
        if (menuPaddingDp < 0) return this;
        mMenuPaddingDp = menuPaddingDp;
        mMenuPadding = (int) (mDisplayMetrics.density * mMenuPaddingDp);
        return this;
    }

    public DropMenuDecorator setMenuPadding(int menuPadding) {
        if (menuPadding < 0)
            return this;
        mMenuPadding = menuPadding;
        return this;
    }

    /**
     * Stored as given, with no range check.
     */
    public DropMenuDecorator setGridNumColumns(int gridNumColumns) {
        mGridNumColumns = gridNumColumns;
        return this;
    }

    /**
     * A negative argument returns early without touching either field. At density 2, the default
     * 30 dp gives 60 px.
     */
    public DropMenuDecorator setGridHorizontalSpacingDp(int gridHorizontalSpacingDp) {
        if (gridHorizontalSpacingDp < 0) return this;
        mGridHorizontalSpacingDp = gridHorizontalSpacingDp;
        mGridHorizontalSpacing = (int) (mDisplayMetrics.density * mGridHorizontalSpacingDp);
        return this;
    }

    public DropMenuDecorator setGridHorizontalSpacing(int gridHorizontalSpacing) {
        if (gridHorizontalSpacing < 0) return this;
        mGridHorizontalSpacing = gridHorizontalSpacing;
        return this;
    }

    /**
     * At density 2, the default 20 dp gives 40 px. Negative input leaves both fields as they were.
     */
    public DropMenuDecorator setGridVerticalSpacingDp(int gridVerticalSpacingDp) {
        if (gridVerticalSpacingDp < 0) return this;
        mGridVerticalSpacingDp = gridVerticalSpacingDp;
        mGridVerticalSpacing = (int) (mDisplayMetrics.density * mGridVerticalSpacingDp);
        return this;
    }

    public DropMenuDecorator setGridVerticalSpacing(int gridVerticalSpacing) {
        if (gridVerticalSpacing < 0)
            return this;
        mGridVerticalSpacing = gridVerticalSpacing;
        return this;
    }

    /**
     * At density 3, the default 5 dp gives 15 px. Negative input is ignored.
     */
    public DropMenuDecorator setItemPaddingDp(int itemPaddingDp) {
        if (itemPaddingDp < 0)
            return this;
        mItemPaddingDp = itemPaddingDp;
        mItemPadding = (int) (mDisplayMetrics.density * mItemPaddingDp);
        return this;
    }

    public DropMenuDecorator setItemPadding(int itemPadding) {
        if (itemPadding < 0)
            return this;
        mItemPadding = itemPadding;
        return this;
    }

    /**
     * Both sizes must be positive. If either is zero or negative, neither is stored, so a
     * half-valid pair changes nothing. These sizes are plain numbers with no dp conversion, unlike
     * the padding setters.
     */
    public DropMenuDecorator setItemTextSize(int itemSelectedTextSize, int itemUnSelectedTextSize) {
        if (itemSelectedTextSize <= 0 || itemUnSelectedTextSize <= 0)
            return this;
        mItemSelectedTextSize = itemSelectedTextSize;
        mItemUnSelectedTextSize = itemUnSelectedTextSize;
        return this;
    }

    /**
     * Stores both the selected and the unselected color together. The strings are not parsed here,
     * only by the getters.
     */
    public DropMenuDecorator setItemSelectedTextColor(String selectedTextColor, String unSelectedTextColor) {
        mItemSelectedTextColor = selectedTextColor;
        mItemUnSelectedTextColor = unSelectedTextColor;
        return this;
    }

    /**
     * Sets both background ids together, with no check, so passing -1 restores the default for
     * either one.
     */
    public DropMenuDecorator setItemSelectedTextBgResId(int itemSelectedTextBgResId, int itemUnSelectedTextBgResId) {
        mItemSelectedTextBgResId = itemSelectedTextBgResId;
        mItemUnSelectedTextBgResId = itemUnSelectedTextBgResId;
        return this;
    }
}
