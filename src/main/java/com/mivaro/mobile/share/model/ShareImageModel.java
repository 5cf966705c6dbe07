/*
 * Plain holder with two public string fields, both null until assigned.
 */
package com.mivaro.mobile.share.model;

public class ShareImageModel {

    /**当前活动图片地址*/
    public String imageUrl;
    /**活动多次分享方式*/
    public String shareWays;
}
