/*
 * Pre-roll ad flow with the PLAY_PRE_AD code (3) and a fixed message. It holds three flags whose
 * names match those in ParallelPreStartFlow: whether the ad has finished, whether the play string
 * was fetched and whether the main video is preparing. All three start false and change only
 * through their setters.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * Description:("播放前贴"流程)
 */
public class PlayPreAdFlow extends BaseFlow {

    /**
     * Unlike ParallelPreStartFlow, there is no adIsOk or continueAd flag here.
     */
    private boolean adIsFinish;
    private boolean gotPlayStr;
    private boolean isMainVideoPreparing;

    public PlayPreAdFlow() {
        super(PLAY_PRE_AD, "播放前贴广告");
    }


    public boolean isAdIsFinish() {
        return adIsFinish;
    }

    public void setAdIsFinish(boolean adIsFinish) {
        this.adIsFinish = adIsFinish;
    }

    public boolean isGotPlayStr() {
        return gotPlayStr;
    }

    public void setGotPlayStr(boolean gotPlayStr) {
        this.gotPlayStr = gotPlayStr;
    }

    public boolean isMainVideoPreparing() {
        return isMainVideoPreparing;
    }

    public void setMainVideoPreparing(boolean mainVideoPreparing) {
        isMainVideoPreparing = mainVideoPreparing;
    }

    @Override
    public String toString() {
        return "PlayPreAdFlow{" +
                "adIsFinish=" + adIsFinish +
                ", gotPlayStr=" + gotPlayStr +
                ", isMainVideoPreparing=" + isMainVideoPreparing +
                ", flowCode=" + flowCode +
                ", flowMsg='" + flowMsg + '\'' +
                '}';
    }
}
