/*
 * Pause-stage flow with the PAUSED code (6) and a fixed message, carrying two ad flags that start
 * false and change only through their setters.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * Description:暂停
 */
public class PauseFlow extends BaseFlow {

    /**
     * Same names and meaning as the adIsOk and adIsFinish flags in ParallelPreStartFlow and
     * StopFlow.
     */
    private boolean adIsOk;
    private boolean adIsFinish;

    public PauseFlow() {
        super(PAUSED, "暂停");
    }

    public boolean isAdIsOk() {
        return adIsOk;
    }

    public void setAdIsOk(boolean adIsOk) {
        this.adIsOk = adIsOk;
    }

    public boolean isAdIsFinish() {
        return adIsFinish;
    }

    public void setAdIsFinish(boolean adIsFinish) {
        this.adIsFinish = adIsFinish;
    }

    @Override
    public String toString() {
        return "PauseFlow{" +
                "adIsOk=" + adIsOk +
                ", adIsFinish=" + adIsFinish +
                ", flowCode=" + flowCode +
                ", flowMsg='" + flowMsg + '\'' +
                '}';
    }
}
