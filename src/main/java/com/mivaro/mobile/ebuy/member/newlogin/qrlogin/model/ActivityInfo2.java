/*
 * Serializable holder for an activity entry's name, flags, link and icon URLs, description and
 * codes; of these fields only the link URL has an accessor here.
 */
package com.mivaro.mobile.ebuy.member.newlogin.qrlogin.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class ActivityInfo2 implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 8014065353189876410L;
    private String name;
    private String productSpecialFlag;
    private String trickPoint;
    private String linkUrl;
    private String iconUrl;
    private String descContent;
    private Integer code;
    private String modecode;

    public String getLinkUrl() {
        return linkUrl;
    }
}
