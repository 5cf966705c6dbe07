/*
 * Holds a response whose data payload describes one activity: its id, title, start and end times,
 * type and status codes, picture, description, share text, background colour and card and poster
 * URLs. Every value is kept as a String exactly as given.
 */
package com.mivaro.mobile.supperguide.promotion.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.supperguide.common.bean.BaseRespBean;

/**
 * @Feature: 配送活动数据实体类
 */

public class ActivityInfoRespBean extends BaseRespBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ActivityInfoBean data;

    public ActivityInfoBean getData() {
        return data;
    }

    public void setData(ActivityInfoBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an ActivityInfoRespBean instance; each
     * field stays null until it is assigned.
     */
    public static class ActivityInfoBean {

        public String activityId;
        public String activityTitle;
        public String startTime;
        public String endTime;
        public String activityType;
        public String activityStatus;
        public String releaseStatus;
        public String activityPic;
        public String activityDesc;
        public String sharingText;
        public String backColor;
        public String appletCardUrl;
        public String posterBgUrl;


    }
}
