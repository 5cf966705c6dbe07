/*
 * Holds one error-report entry made of a module label, an error code and an activity name, all set
 * by the constructor and changeable through setters.
 */
package com.mivaro.mobile.supperguide.oum;

import com.meituan.robust.ChangeQuickRedirect;

public class UOMBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String module;
    private String errCode;
    private String activityName;
    private String errDetail;

    /**
     * Arguments are taken in the order module, errCode, activityName; UOMConfig passes a page
     * label, a code and a failure message, so the message ends up in activityName.
     */
    public UOMBean(String module, String errCode, String activityName) {
        this.module = module;
        this.errCode = errCode;
        this.activityName = activityName;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }
}
