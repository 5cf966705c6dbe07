/*
 * Event that reports dm display state through plain accessors: an int show or hide status, a
 * free-form hide-type string and an int link-video status. Until set, the ints are 0 and the
 * string is null. Zero matches none of the declared constants, so an unset status can be told
 * apart from DM_STATUS_SHOW (1) or DM_STATUS_HIDEN (2).
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 更新dmstatus事件
 */
public class HomePopViewEvent extends SuningEvent {
    /**
     * 地贴广告是否显示
     */
    private int dmStatus;

    //dm隐藏方式，如果5s_time==0，此字段存在，如果要通过此字段判断dm隐藏原因，需要先判断5s_time==0
    private String dmHideType;
    //当5s_time==0，dm隐藏，在前后5s内是否显示过link视频 1：show; 2：hide
    private int linkVideoStatus;
    /**
     * 地贴广告隐藏
     */
    public static final int DM_STATUS_HIDEN = 2;
    /**
     * 地贴广告显示
     */
    public static final int DM_STATUS_SHOW = 1;
    /**
     * These reuse the values 1 and 2 but belong to linkVideoStatus, not dmStatus.
     */
    public static final int DM_LINK_VIDEO_SHOW = 1;
    public static final int DM_LINK_VIDEO_HIDEN = 2;

    public static final String DM_HIDE_TYPE_NORMAL = "TYPE_NORMAL"; // 到时间正常隐藏
    public static final String DM_HIDE_TYPE_CLICK = "TYPE_CLICK"; // 点击X按钮或者点击DM不要隐藏
    public static final String DM_HIDE_TYPE_FINISH = "TYPE_FINISH"; //频控隐藏
    public static final String DM_HIDE_TYPE_LINK = "TYPE_LINK"; // link视频以及link页面导致的dm隐藏
    public static final String DM_HIDE_TYPE_SKIP = "TYPE_SKIP"; //在dmplaying静态页面点击后直接处理的逻辑


    /**
     * @return dmStatus
     */
    public int getDmStatus() {
        return dmStatus;
    }

    /**
     * 地贴广告的显示状态 {@link #DM_STATUS_SHOW} or {@link #DM_STATUS_HIDEN}
     */
    public void setDmShow(int dmStatus) {
        this.dmStatus = dmStatus;
    }

    public int getLinkVideoStatus() {
        return linkVideoStatus;
    }

    public void setLinkVideoStatus(int linkVideoStatus) {
        this.linkVideoStatus = linkVideoStatus;
    }

    /**
     * The value is stored as given; nothing checks that it is one of the DM_HIDE_TYPE constants or
     * that it is non-null.
     */
    public void setDmHideType(String dmHideType) {
        this.dmHideType = dmHideType;
    }

    public String getDmHideType() {
        return dmHideType;
    }
}
