/*
 * Adds five progress flags to the pre-start flow for the asynchronous mode, where the ad steps and
 * the main video's address fetching run in parallel. Every flag starts false and changes only
 * through its setter, so the object records which of the parallel steps have been reached. Nothing
 * in this class ties the flags together or checks their order. toString prints all five flags with
 * the inherited code and message.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * Description: 供视频异步模式使用的预开始流程
 */
public class ParallelPreStartFlow extends PreStartFlow {
    /**
     * 是否已经获取过PlayStr
     */
    private boolean gotPlayStr;
    /**
     * 是否允许进入下一个流程，即可以开始播广告或者开始播正片
     * 由于异步模式下，广告相关的流程是与正片播放相关的获取地址等流程是并行的，
     * 因此需要使用该标志位控制具体的流程进度
     */
    private boolean adIsOk;
    /**
     * 正片是否处于Prepared状态
     */
    private boolean isMainVideoPreparing;
    /**
     * 是否允许继续播放广告
     */
    private boolean continueAd;
    /**
     * 广告是否已经播放完毕
     */
    private boolean adIsFinish;

    public boolean isGotPlayStr() {
        return gotPlayStr;
    }

    public void setGotPlayStr(boolean gotPlayStr) {
        this.gotPlayStr = gotPlayStr;
    }

    public boolean isAdIsOk() {
        return adIsOk;
    }

    public void setAdIsOk(boolean adIsOk) {
        this.adIsOk = adIsOk;
    }

    /**
     * Returns only the stored flag; nothing in this class updates it from player callbacks.
     */
    public boolean isMainVideoPreparing() {
        return isMainVideoPreparing;
    }

    /**
     * Uses the JavaBean boolean naming, so the setter drops the is prefix that the field carries.
     */
    public void setMainVideoPreparing(boolean mainVideoPreparing) {
        isMainVideoPreparing = mainVideoPreparing;
    }

    public boolean isContinueAd() {
        return continueAd;
    }

    public void setContinueAd(boolean continueAd) {
        this.continueAd = continueAd;
    }

    public boolean isAdIsFinish() {
        return adIsFinish;
    }

    public void setAdIsFinish(boolean adIsFinish) {
        this.adIsFinish = adIsFinish;
    }

    @Override
    public String toString() {
        // Reads flowCode and flowMsg directly because BaseFlow leaves them package-private.
        return "ParallelPreStartFlow{" +
                "gotPlayStr=" + gotPlayStr +
                ", adIsOk=" + adIsOk +
                ", isMainVideoPreparing=" + isMainVideoPreparing +
                ", continueAd=" + continueAd +
                ", adIsFinish=" + adIsFinish +
                ", flowCode=" + flowCode +
                ", flowMsg='" + flowMsg + '\'' +
                '}';
    }
}
