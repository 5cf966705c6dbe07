/*
 * Holds size and margin settings for a tab icon, read back through getters. Each setter returns
 * this for chaining. Image sizes are kept in pixels or as LayoutParams constants, with separate
 * values for the selected and unselected states. Margins can be given in dp, which is converted
 * with the density captured at construction, or given in pixels directly. The margin setters have
 * no sign check, so a negative margin is stored and converted like any other.
 */
package com.mivaro.service.ebuy.view.tabswitcher.decorator;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

/**
 * 图标定制器
 */
public class IconDecorator {

    private boolean mIsImageFromRemote = true;    //是否图片资源是从Url获取的

    private int mSelectedImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;  //默认模式选中图片的宽度
    private int mSelectedImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT; //默认模式选中图片的高度

    private int mUnSelectedImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT;  //默认模式未选中图片的宽度（单位：px）
    private int mUnSelectedImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT; //默认模式未选中图片的高度（单位：px）

    private int mIconXMarginDp = 0;
    private int mIconYMarginDp = 0;
    private int mIconXMargin;
    private int mIconYMargin;

    private DisplayMetrics mDisplayMetrics;

    /**
     * displayMetrics must be non-null, because both dp setters read its density. The 0 dp default
     * margins convert to 0 px at any density.
     */
    protected IconDecorator(DisplayMetrics displayMetrics) {
        mDisplayMetrics = displayMetrics;
        setIconXMarginDp(mIconXMarginDp);
        setIconYMarginDp(mIconYMarginDp);
    }

    public boolean isImageFromRemote() {
        return mIsImageFromRemote;
    }

    public int getSelectedImageWidth() {
        return mSelectedImageWidth;
    }

    public int getSelectedImageHeight() {
        return mSelectedImageHeight;
    }

    public int getUnSelectedImageWidth() {
        return mUnSelectedImageWidth;
    }

    public int getUnSelectedImageHeight() {
        return mUnSelectedImageHeight;
    }

    public int getIconXMargin() {
        return mIconXMargin;
    }

    public int getIconYMargin() {
        return mIconYMargin;
    }

    public IconDecorator setSelectedImageWidth(int selectedImageWidth) {
        mSelectedImageWidth = selectedImageWidth;
        return this;
    }

    public IconDecorator setSelectedImageHeight(int selectedImageHeight) {
        mSelectedImageHeight = selectedImageHeight;
        return this;
    }

    public IconDecorator setUnSelectedImageWidth(int unSelectedImageWidth) {
        mUnSelectedImageWidth = unSelectedImageWidth;
        return this;
    }

    public IconDecorator setUnSelectedImageHeight(int unSelectedImageHeight) {
        mUnSelectedImageHeight = unSelectedImageHeight;
        return this;
    }

    /**
     * Writes one width to both states. A later call to setSelectedImageWidth or
     * setUnSelectedImageWidth makes them differ again.
     */
    public IconDecorator setImageWidth(int imageWidth) {
        mSelectedImageWidth = mUnSelectedImageWidth = imageWidth;
        return this;
    }

    public IconDecorator setImageHeight(int imageHeight) {
        mSelectedImageHeight = mUnSelectedImageHeight = imageHeight;
        return this;
    }

    /**
     * The cast truncates toward zero for negative values too: -3 dp at density 1.5 is -4.5, which
     * becomes -4 px.
     */
    public IconDecorator setIconXMarginDp(int iconXMarginDp) {
        mIconXMarginDp = iconXMarginDp;
        mIconXMargin = (int)(mDisplayMetrics.density * mIconXMarginDp);
        return this;
    }

    /**
     * Sets pixels directly and leaves mIconXMarginDp at its earlier value.
     */
    public IconDecorator setIconXMargin(int iconXMargin) {
        mIconXMargin = iconXMargin;
        return this;
    }

    public IconDecorator setIconYMarginDp(int iconYMarginDp) {
        mIconYMarginDp = iconYMarginDp;
        mIconYMargin = (int)(mDisplayMetrics.density * iconYMarginDp);
        return this;
    }

    public IconDecorator setIconYMargin(int iconYMargin) {
        mIconYMargin = iconYMargin;
        return this;
    }
}
