/*
 * Stores one product activity tag as a Serializable value object: a channel code, a tag code, a
 * type, its display text and three int settings for scope, order and style. Getters return fields
 * as stored and setters overwrite them with no checks, so any string, including null, and any int
 * pass through.
 */
package com.mivaro.mobile.supperguide.cmmdtydetail.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 标签的描述
 */
public class ActiveTagInfoVO implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 渠道代码
     */
    private String channelCode;

    /**
     * 标签类型代码
     */
    private String tagCode;

    /**
     * 标签类型
     */
    private int tagType;

    /**
     * 标签类型描述
     */
    private String tagContent;

    /**
     * 影响范围
     */
    private int targetDisplay;

    /**
     * 展示次序
     */
    private int displaySort;

    /**
     * 展示方式
     */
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

    /**
     * An int field never set reads 0 while an unset string reads null, so a type of 0 cannot be
     * told apart from a missing one.
     */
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
