/*
 * Plain holder for one market position on the repayment card: icon URL, display name, optional
 * label, target URL and tracking page id. WaywardPayData fills it through the setters and
 * WaywardPayOperateView reads it through the getters. No value is checked here.
 */
package com.mivaro.mobile.ebuy.member.myebuy.feedstream.custom.waywardpay;

import com.meituan.robust.ChangeQuickRedirect;

public class WaywardPayItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String icon;
    private String positionName;
    /**
     * Tracking id assigned by WaywardPayData for each slot rather than read from JSON.
     */
    private String pageId;

    /**
     * May be an empty string, since parsing does not require it.
     */
    private String label;
    private String positionUrl;

    WaywardPayItem() {
    }

    public String getIcon() {
        return icon;
    }

    public String getPositionName() {
        return positionName;
    }

    public String getPageId() {
        return pageId;
    }

    public String getLabel() {
        return label;
    }

    public String getPositionUrl() {
        return positionUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPositionUrl(String positionUrl) {
        this.positionUrl = positionUrl;
    }
}
