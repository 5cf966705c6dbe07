/*
 * Event that bundles five boolean flags about home-screen dialogs and statistics. Each flag
 * defaults to false and has its own getter and setter, and the constructors mirror SuningEvent's
 * optional id and data. Nothing in the class links one flag to another, so a receiver sees only
 * the flags the poster set.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 首页相关事件
 */

public class HomeRemindStatEvent extends SuningEvent {

    private boolean isDmShow; //地贴广告是否显示

    private boolean isPushDialog; //首次通知系统推送弹窗

    private boolean isCheckPrivacyDialog; //协议升级

    private boolean isFromUpdateDialog; //线上升级弹窗

    private boolean isResetStat; //如果点击push页面退到首页不执行统计

    public HomeRemindStatEvent() {
    }

    public boolean isResetStat() {
        return isResetStat;
    }

    public void setResetStat(boolean resetStat) {
        isResetStat = resetStat;
    }

    public HomeRemindStatEvent(int id) {
        super(id);
    }

    public HomeRemindStatEvent(int id, Object data) {
        super(id, data);
    }

    public boolean isDmShow() {
        return isDmShow;
    }

    public void setDmShow(boolean dmShow) {
        isDmShow = dmShow;
    }

    public boolean isPushDialog() {
        return isPushDialog;
    }

    public void setPushDialog(boolean pushDialog) {
        isPushDialog = pushDialog;
    }

    public boolean isCheckPrivacyDialog() {
        return isCheckPrivacyDialog;
    }

    public void setCheckPrivacyDialog(boolean checkPrivacyDialog) {
        isCheckPrivacyDialog = checkPrivacyDialog;
    }

    public boolean isFromUpdateDialog() {
        return isFromUpdateDialog;
    }

    public void setFromUpdateDialog(boolean fromUpdateDialog) {
        isFromUpdateDialog = fromUpdateDialog;
    }
}
