/*
 * Serializable holder for one share option: the label text, the share-way code that ShareItemView
 * passes to its listener on tap, and the image resource id shown in the tile.
 */
package com.mivaro.mobile.share.ui;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 分享布局数据模型
 */
public class ShareViewModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serial version keeps serialized instances readable while the field set stays the
     * same.
     */
    private static final long serialVersionUID = -1287917835668283179L;
    // 显示tv文字
    private String title;
    // 分享方式
    private int shareWay;
    // 显示的图片id
    private int imgRes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShareWay() {
        return shareWay;
    }

    public void setShareWay(int shareWay) {
        this.shareWay = shareWay;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
