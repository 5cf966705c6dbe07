/*
 * Stop flow with the STOPED code (7), carrying a stop reason and two ad flags that start false.
 * The reason is stored unchecked and has no setter, so it stays as built. There is no toString
 * override, so printing this object gives BaseFlow's format with only the code and message.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * Description:停止流程
 */
public class StopFlow extends BaseFlow {

    /**
     * 由于系统错误原因导致的停止
     */
    public static final int ERROR_STOP = 0X01;
    /**
     * STOPPED。由于上层无法播放,停止
     */
    public static final int UPPER_LAYER_CANT_PLAY = 0X02;
    /**
     * STOPPED。由于用户主动停止
     */
    public static final int USER_STOP = 0X03;
    /**
     * STOPPED。 由于运营商原因导致的停止
     */
    public static final int CARRIER_STOP = 0X04;
    /**
     * 停止原因
     */
    private int stopReason;
    /**
     * 广告是否播放
     */
    private boolean adIsOk;
    /**
     * 广告是否播放完毕
     */
    private boolean isAdFinish;

    /**
     * 停止流程
     *
     * @param stopReason 停止的具体原因
     */
    public StopFlow(int stopReason) {
        // Qualified with BaseFlow although the constant is inherited; it resolves to the same
        // STOPED value.
        super(BaseFlow.STOPED, "停止");
        this.stopReason = stopReason;
    }

    public int getStopReason() {
        return stopReason;
    }

    public boolean isAdFinish() {
        return isAdFinish;
    }

    /**
     * The setter name drops the is prefix, while the getter keeps it as isAdFinish.
     */
    public void setAdFinish(boolean adFinish) {
        this.isAdFinish = adFinish;
    }

    public boolean isAdIsOk() {
        return adIsOk;
    }

    public void setAdIsOk(boolean adIsOk) {
        this.adIsOk = adIsOk;
    }
}
