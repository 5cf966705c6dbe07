/*
 * Holds the playback state of one ad as a plain mutable bean: mute flag, current position,
 * duration, total time, index, creative flag, play mode, UI mode and web view type. No setter
 * validates or links fields, and the three boolean helpers at the end derive their answers on each
 * call by comparing stored values with VastAdInfo constants or a fixed string.
 */
package com.mivaro.oneplayer.ad.common;

import android.text.TextUtils;

import com.mivaro.oneplayer.ad.common.vast.model.VastAdInfo;

/**
 * 广告信息
 */

public class AdInfo {
    private boolean mute;
    private int totalTime;
    private boolean isCreative;
    private int curPos;
    private int duration;
    private int adIndex;
    private int playMode;
    private int adUI;
    private String webViewType;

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

    public int getAdUi() {
        return adUI;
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

    /**
     * Computed from playMode on every call, so it follows setPlayMode with no cached state.
     */
    public boolean isVideoMode() {
        return playMode == VastAdInfo.PlayMode.VIDEO;
    }

    public boolean isHideAll() {
        return adUI == VastAdInfo.AdUIMode.HIDEALL;
    }

    /**
     * TextUtils.equals accepts null, so an unset webViewType gives false rather than an exception;
     * the match is exact and case-sensitive.
     */
    public boolean isHuYu() {
        return TextUtils.equals("vas", webViewType);
    }
}
