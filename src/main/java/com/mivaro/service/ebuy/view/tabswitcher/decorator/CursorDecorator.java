/*
 * Holds settings for the moving cursor: mode, drawable resource id, colour string, X and Y
 * padding, and line height. Each size has two setters. The dp setter converts through the display
 * density; the pixel setter stores pixels directly, and whichever runs last wins. The constructor
 * applies the default dp values so the pixel fields start filled. Line height is reported only for
 * the two underline modes.
 */
package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.graphics.Color;
import android.util.DisplayMetrics;

/**
 * 设置一些内部动画效果的item的属性
 */

public class CursorDecorator {

    public enum CursorMode {
        UNDERLINE,
        FOCUS_RECT,             //focus的时候的方框样式
        FOCUS_RECT_FOREGROUND,  //focus的时候的方框样式,但不用设置background
        UNDERLINE_WRAP          //会根据内容的多少来自适应宽度
    }

    // 横线或者背景的样式
    private CursorMode mCursorMode = CursorMode.UNDERLINE;
    // 指示器的resid
    private int mCursorResId = -1;
    // 指示器的颜色
    private String mCursorColor = "#f29400";
    // 指示器距离左右边框padding的距离
    private int mCursorXPadding;
    // 指示器距离上下边框padding的距离
    private int mCursorYPadding;
    // 指示器的高度 只有当模式为下划线的方式时才生效
    private int mLineHeight;


    // 指示器距离左右边框padding的距离
    private int mCursorXPaddingDp = 0;
    // 指示器距离上下边框padding的距离
    private int mCursorYPaddingDp = 0;
    // 指示器的高度 只有当模式为下划线的方式时才生效
    private int mLineHeightDp = 3;

    // 跟屏幕大小有关单位的设置，需要有该变量
    private DisplayMetrics mDisplayMetrics;

    /**
     * With density 3, the defaults give a 9 px line and zero padding.
     */
    protected CursorDecorator(DisplayMetrics displayMetrics) {
        mDisplayMetrics = displayMetrics;
        setLineHeightDp(mLineHeightDp);
        setCursorXPaddingDp(mCursorXPaddingDp);
        setCursorYPaddingDp(mCursorYPaddingDp);
    }

    /**
     * 获取指示器的模式
     *
     * @return ： CursorMode
     */
    public CursorMode getCursorMode() {
        return mCursorMode;
    }

    /**
     * 获取指示器距离左右边框padding的距离
     *
     * @return ： int
     */
    public int getCursorXPadding() {
        return mCursorXPadding;
    }

    /**
     * 获取指示器距离上下边框padding的距离
     *
     * @return ： int
     */
    public int getCursorYPadding() {
        return mCursorYPadding;
    }

    /**
     * 获取指示器的高度
     *
     * @return ： int
     */
    public int getCursorHeight() {
        // FOCUS_RECT and FOCUS_RECT_FOREGROUND return -1 whatever line height was set. UNDERLINE
        // with a 9 px line returns 9.
        return (mCursorMode == CursorMode.UNDERLINE || mCursorMode == CursorMode.UNDERLINE_WRAP) ? mLineHeight : -1;
    }

    /**
     * 获取指示器的resid
     *
     * @return ： int
     */
    public int getCursorResId() {
        return mCursorResId;
    }

    /**
     * 获取指示器的颜色
     *
     * @return ： int
     */
    public int getCursorColor() {
        // Color.parseColor throws IllegalArgumentException for an unparseable string set through
        // setCursorColor.
        return Color.parseColor(mCursorColor);
    }

    /**
     * 用来设置 Cursor 的模式
     *
     * @param cursorMode ： CursorMode
     * @return ： CursorDecorator
     */
    public CursorDecorator setCursorMode(CursorMode cursorMode) {
        mCursorMode = cursorMode;
        return this;
    }

    /**
     * 用来设置Cursor 的resId
     *
     * @param cursorResId ： int
     * @return ： CursorDecorator
     */
    public CursorDecorator setCursorResId(int cursorResId) {
        mCursorResId = cursorResId;
        return this;
    }

    /**
     * 下划线的颜色
     *
     * @param cursorColorString ： 颜色string
     * @return ： CursorDecorator
     */
    public CursorDecorator setCursorColor(String cursorColorString) {
        mCursorColor = cursorColorString;
        return this;
    }

    /**
     * 指示器距离左右边框padding的距离
     *
     * @param cursorXPaddingDp ： int
     * @return ： CursorDecorator
     */
    public CursorDecorator setCursorXPaddingDp(int cursorXPaddingDp) {
        // Negative values are ignored and zero is allowed; the same rule holds for every size
        // setter here.
        if (cursorXPaddingDp < 0)
            return this;
        mCursorXPaddingDp = cursorXPaddingDp;
        // The cast truncates: density 1.5 × 3 dp = 4.5 becomes 4 px.
        mCursorXPadding = (int) (mDisplayMetrics.density * mCursorXPaddingDp);
        return this;
    }

    /**
     * 指示器距离左右边框padding的距离
     *
     * @param cursorXPadding ： int
     * @return ： CursorDecorator
     */
    public CursorDecorator setCursorXPadding(int cursorXPadding) {
        if (cursorXPadding < 0)
            return this;
        // Overrides any dp-derived value, but mCursorXPaddingDp still holds the old dp number.
        mCursorXPadding = cursorXPadding;
        return this;
    }

    /**
     * 设置指示器距离上下边框padding的距离
     *
     * @param cursorYPaddingDp ： int
     * @return ： CursorDecorator
     */
    public CursorDecorator setCursorYPaddingDp(int cursorYPaddingDp) {
        if (cursorYPaddingDp < 0)
            return this;
        mCursorYPaddingDp = cursorYPaddingDp;
        // Same conversion as the X padding: density times dp, truncated to whole pixels.
        mCursorYPadding = (int) (mDisplayMetrics.density * mCursorYPaddingDp);
        return this;
    }

    /**
     * 指示器距离上下边框padding的距离
     *
     * @param cursorYPadding ： int
     * @return ： CursorDecorator
     */
    public CursorDecorator setCursorYPadding(int cursorYPadding) {
        if (cursorYPadding < 0)
            return this;
        mCursorYPadding = cursorYPadding;
        return this;
    }

    /**
     * 用来设置指示器高度，只有在下划线的情况下才生效
     *
     * @param lineHeightDp :int
     * @return ： CursorDecorator
     */
    public CursorDecorator setLineHeightDp(int lineHeightDp) {
        if (lineHeightDp < 0)
            return this;
        mLineHeightDp = lineHeightDp;
        // Stored even in the focus-rect modes, where getCursorHeight does not use it.
        mLineHeight = (int) (mDisplayMetrics.density * mLineHeightDp);
        return this;
    }

    /**
     * 用来设置指示器高度，只有在下划线的情况下才生效
     *
     * @param lineHeight ：int
     * @return ： CursorDecorator
     */
    public CursorDecorator setLineHeight(int lineHeight) {
        if (lineHeight < 0)
            return this;
        // Pixels taken as given, replacing the value from any earlier setLineHeightDp call.
        mLineHeight = lineHeight;
        return this;
    }
}
