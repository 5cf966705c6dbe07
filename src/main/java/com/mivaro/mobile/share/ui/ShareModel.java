/*
 * Serializable holder for one share option: an image resource id, a share-way code and a title,
 * all set and read through plain accessors.
 */
package com.mivaro.mobile.share.ui;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ShareModel implements Serializable {
    /**
     * Being static, this field is not part of the serialized form.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int imgRes;
    private int shareWay;
    private String title;

    public int getImgRes() {
        return this.imgRes;
    }

    public int getShareWay() {
        return this.shareWay;
    }

    public String getTitle() {
        return this.title;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setShareWay(int shareWay) {
        this.shareWay = shareWay;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
