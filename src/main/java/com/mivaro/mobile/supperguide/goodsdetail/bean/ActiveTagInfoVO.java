/*
 * Holds one activity tag as a serializable value object: a channel code, a tag code, the text
 * content, and four int settings for tag type, display scene, display order and explosive-tag
 * style. Each field is read and written through a plain getter and setter pair.
 */
package com.mivaro.mobile.supperguide.goodsdetail.bean;

import java.io.Serializable;

public class ActiveTagInfoVO implements Serializable {
    //活动精灵渠道编码
    private String channelCode;
    //标签编码
    private String tagCode;
    //文字标签类型
    private int tagType;
    //文字标签内容
    private String tagContent;
    //显示场景
    private int targetDisplay;
    //显示序号
    private int displaySort;
    //爆炸标签显示样式
    private int displayStyle;

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getTagContent() {
        return tagContent;
    }

    public void setTagContent(String tagContent) {
        this.tagContent = tagContent;
    }

    public int getTargetDisplay() {
        return targetDisplay;
    }

    public void setTargetDisplay(int targetDisplay) {
        this.targetDisplay = targetDisplay;
    }

    public int getDisplaySort() {
        return displaySort;
    }

    public void setDisplaySort(int displaySort) {
        this.displaySort = displaySort;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

}
