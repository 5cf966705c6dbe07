/*
 * Event that carries an int dm status and an int link-video status, without the hide-type string
 * that HomePopViewEvent has. Both ints default to 0, which matches none of the declared constants.
 * setDmShow writes the same field that getDmStatus reads.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 更新dmstatus事件
 */
public class YXHomePopViewEvent extends SuningEvent {
    /**
     * 地贴广告是否显示
     */
    private int dmStatus;
    /**
     * 地贴广告隐藏
     */
    public static final int DM_STATUS_HIDEN = 2;
    /**
     * 地贴广告显示
     */
    public static final int DM_STATUS_SHOW = 1;

    private int linkVideoStatus;

    public static final int DM_LINK_VIDEO_SHOW = 1;
    public static final int DM_LINK_VIDEO_HIDEN = 2;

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
}
