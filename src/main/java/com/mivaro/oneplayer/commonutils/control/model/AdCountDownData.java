/*
 * Holds the state an ad countdown display needs: remaining and total time, a separate remaining
 * time for the true-view state, media and ad type codes, UI and play mode, a web view style, and
 * mute and show flags. It is a plain mutable holder with no logic. Callers fill it through setters
 * and read values back through getters, so a value is only as current as the last setter call.
 * Every int starts at 0 and webViewType at null, and nothing checks ranges.
 */
package com.mivaro.oneplayer.commonutils.control.model;

public class AdCountDownData {
    private int leftTime;
    private int adTotalTime;
    private int type; //媒体类型
    private boolean trueView;//是否是trueView状态
    /**
     * Kept apart from leftTime; neither setter updates the other, so a caller must set both when
     * both change.
     */
    private int trueViewLeftTime;//trueView状态剩余时间
    private int adType;
    private int adUi;
    private int playMode;
    private String webViewType;
    // 是否能够显示广告倒计时
    private boolean canShowCountDown = true;
    private boolean mute = false;

    /**
     * Reads the same canShowCountDown field as isCanShowCountDown, so the two getters always
     * agree. The field starts true, so the countdown counts as showable until a caller turns it
     * off.
     */
    public boolean isShowCountDown() {
        return canShowCountDown;
    }

    /**
     * Writes the field shared with setCanShowCountDown, so whichever setter runs last decides the
     * value.
     */
    public void setShowCountDown(boolean showCountDown) {
        canShowCountDown = showCountDown;
    }

    public boolean isTrueView() {
        return trueView;
    }

    public void setTrueView(boolean trueView) {
        this.trueView = trueView;
    }

    public int getAdTotalTime() {
        return adTotalTime;
    }

    public void setAdTotalTime(int adTotalTime) {
        this.adTotalTime = adTotalTime;
    }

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public int getAdUi() {
        return adUi;
    }

    public void setAdUi(int adUi) {
        this.adUi = adUi;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public String getWebViewType() {
        return webViewType;
    }

    public void setWebViewType(String webViewType) {
        this.webViewType = webViewType;
    }
}
