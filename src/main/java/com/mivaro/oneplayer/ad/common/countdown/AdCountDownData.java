/*
 * Holds the countdown state for an ad as plain fields with getters and setters; nothing here
 * computes, validates or limits a value, and callers set and read the fields directly.
 */
package com.mivaro.oneplayer.ad.common.countdown;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdCountDownData {
    private int type;
    private boolean trueView;
    /**
     * Starts true, so the countdown is shown unless a caller turns it off; isShowCountDown and
     * isCanShowCountDown both read this one field, and both setters write it.
     */
    private boolean canShowCountDown = true;
    private int adTotalTime;
    private int adUi;
    private int leftTime;
    private int trueViewLeftTime;
    /**
     * Stays unmuted until setMute is called.
     */
    private boolean mute = false;
    private int playMode;
    private String webViewType;

    /**
     * 返回是否倒计时
     */
    public boolean isShowCountDown() {
        return canShowCountDown;
    }

    /**
     * set show count down
     */
    public void setShowCountDown(boolean showCountDown) {
        // Same effect as setCanShowCountDown; either name changes the one flag.
        canShowCountDown = showCountDown;
    }

    /**
     * true view boolean.
     *
     * @return the boolean
     */
    public boolean isTrueView() {
        return trueView;
    }

    /**
     * Sets true view.
     *
     * @param trueView the true view
     */
    public void setTrueView(boolean trueView) {
        this.trueView = trueView;
    }

    /**
     * 获取广告时长
     */
    public int getAdTotalTime() {
        return adTotalTime;
    }

    /**
     * 设置广告时长
     */
    public void setAdTotalTime(int adTotalTime) {
        this.adTotalTime = adTotalTime;
    }

    /**
     * 获取广告倒计时秒
     */
    public int getLeftTime() {
        return leftTime;
    }

    /**
     * 设置广告倒计时秒
     */
    public void setLeftTime(int leftTime) {
        // Stored as given; nothing here decrements it or keeps it within adTotalTime.
        this.leftTime = leftTime;
    }
    /**
     * get TrueView LeftTime
     */
    public int getTrueViewLeftTime() {
        return trueViewLeftTime;
    }

    /**
     * set TrueView LeftTime
     */
    public void setTrueViewLeftTime(int trueViewLeftTime) {
        this.trueViewLeftTime = trueViewLeftTime;
    }
    /**
     * get count down type
     */
    public int getType() {
        return type;
    }

    /**
     * set count down type
     */
    public void setType(@CountDownTypeEnum int type) {
        // The annotation only marks the parameter in source; nothing is checked when the value is
        // stored.
        this.type = type;
    }

    /**
     * get can show count down
     */
    public boolean isCanShowCountDown() {
        return canShowCountDown;
    }

    /**
     * set can show count down
     */
    public void setCanShowCountDown(boolean canShowCountDown) {
        this.canShowCountDown = canShowCountDown;
    }

    /**
     * 是否静音
     */
    public boolean isMute() {
        return mute;
    }

    /**
     * 设置静音状态
     */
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

    /**
     * SOURCE retention drops this annotation after compilation, and it declares no members or
     * allowed values, so it imposes no constraint at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CountDownTypeEnum {
    }

}
