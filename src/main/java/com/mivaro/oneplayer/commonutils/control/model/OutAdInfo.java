/*
 * Bundles the ad playback state: which ad file is playing, its duration, the total time and the
 * current position. It also holds display flags for video mode, creative animation, view mode, UI
 * state, hidden controls and mute, plus the web view style. It is a plain mutable holder, so
 * values change only through setters. Nothing checks that curPos stays within duration or
 * totalTime, or that adIndex is in range.
 */
package com.mivaro.oneplayer.commonutils.control.model;

public class OutAdInfo {
    private int adIndex; // 广告文件index
    private int duration; // 时长
    private int totalTime; // 广告总时长
    private int curPos; // 当前播放位置
    private boolean isVideoMode; // 是否是视频广告位
    private boolean isCreative; // 暂停广告，播放动画
    /**
     * playMode and adUI are stored as raw ints; this class neither interprets nor range-checks
     * them.
     */
    private int playMode; // 当前视图模式
    private int adUI; // 广告视图状态
    private boolean isHideAll; // 是否隐藏所有控制栏
    private boolean isHuYu; // 是否是沪渝版本
    /**
     * mute is the only field here with an explicit initializer. Every other field starts at the
     * Java default of 0, false or null.
     */
    private boolean mute = false; //是否静音播放
    private String webViewType;//webview广告样式

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getAdIndex() {
        return adIndex;
    }

    public void setAdIndex(int adIndex) {
        this.adIndex = adIndex;
    }

    public boolean getCreative() {
        return isCreative;
    }

    public void setCreative(boolean creative) {
        isCreative = creative;
    }

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getAdUi(int adUI) {
        return this.adUI;
    }

    public void setAdUi(int adUI) {
        this.adUI = adUI;
    }

    public String getWebViewType() {
        return webViewType;
    }

    public void setWebViewType(String webViewType) {
        this.webViewType = webViewType;
    }

    public boolean isVideoMode() {
        return isVideoMode;
    }

    public void setVideoMode(boolean videoMode) {
        isVideoMode = videoMode;
    }

    public boolean isHideAll() {
        return isHideAll;
    }

    public void setHideAll(boolean hideAll) {
        isHideAll = hideAll;
    }

    public boolean isHuYu() {
        return isHuYu;
    }

    public void setHuYu(boolean huYu) {
        isHuYu = huYu;
    }
}
