/*
 * Holds one snapshot of an ad countdown for listeners: total and remaining time (with a separate
 * remaining time for the true-view case), ad type ints, and mute and countdown-visibility flags.
 * It also stores UI style, play mode and web-view type, which have no getters and are read only
 * through isHideAll, isVideoModel and isHuYu.
 */
package com.mivaro.oneplayer.control.bridge.adModel;

import android.text.TextUtils;

public class AdCountDownMsg {
    private int adTotalTime;
    private int type;
    private int adType;
    private int leftTime;
    /**
     * Defaults to true, so the countdown counts as shown unless a setter clears it;
     * setShowCountDown and setCanShowCountDown both write this one field, so whichever runs last
     * wins.
     */
    private boolean canShowCountDown = true;
    private boolean trueView;
    private int trueViewLeftTime;
    /**
     * 广告UI显示样式
     */
    private int adUi;
    /**
     * 广告播放模式
     */
    private int playMode;
    private boolean mute = false;

    /**
     * 是否显示广告倒计时
     */
    public boolean isShowCountDown() {
        return canShowCountDown;
    }

    public void setShowCountDown(boolean showCountDown) {
        this.canShowCountDown = showCountDown;
    }

    public boolean isTrueView() {
        return trueView;
    }

    public void setTrueView(boolean trueView) {
        this.trueView = trueView;
    }

    /**
     * 当前贴片广告时间
     */
    public int getAdTotalTime() {
        return adTotalTime;
    }

    public void setAdTotalTime(int adTotalTime) {
        this.adTotalTime = adTotalTime;
    }

    /**
     * 贴片广告剩余播放时间
     */
    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public int getTrueViewLeftTime() {
        return trueViewLeftTime;
    }

    public void setTrueViewLeftTime(int trueViewLeftTime) {
        this.trueViewLeftTime = trueViewLeftTime;
    }

    /**
     * 广告类型
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 统计广告类型
     */
    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public boolean isCanShowCountDown() {
        return canShowCountDown;
    }

    public void setCanShowCountDown(boolean canShowCountDown) {
        this.canShowCountDown = canShowCountDown;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }


    public void setAdUi(int adUi) {
        this.adUi = adUi;
    }

    /**
     * adUi starts at 0, which matches AdUIMode.SHOWCloseBtn, so this stays false until setAdUi
     * stores the HIDEALL value (2).
     */
    public boolean isHideAll() {
        return adUi == VastAdInfo.AdUIMode.HIDEALL;
    }

    /**
     * playMode starts at 0 (PlayMode.UNKNOW), so this stays false until setPlayMode stores VIDEO
     * (2).
     */
    public boolean isVideoModel() {
        return playMode == VastAdInfo.PlayMode.VIDEO;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    private String webViewType;

    public void setWebViewType(String webViewType) {
        this.webViewType = webViewType;
    }
    /**
     * TextUtils.equals treats null as unequal to "vas", so an unset webViewType gives false.
     */
    public boolean isHuYu(){
        return TextUtils.equals("vas",webViewType);
    }
}
