/*
 * Stream-switch flow with the SWITCH_FT code (10). The switch type is fixed at construction, while
 * lastFt and newFt are set afterwards and read 0 until their setters run.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * Description:切码流流程
 */

public class SwitchFtFlow extends BaseFlow {

    /**
     * Switch types read back through getSwitchFtType; the constructor accepts any int.
     */
    public static final int SWITCH_QUALITY = 0X01;
    public static final int SEAMLESS_SWITCH_QUALITY = 0X02;

    private final int mSwitchFtType;
    private int lastFt;
    /**
     * No check ties newFt to lastFt, so both may hold the same value.
     */
    private int newFt;

    public SwitchFtFlow(int switchFtType) {
        super(SWITCH_FT, "切换码流");
        mSwitchFtType = switchFtType;
    }

    public int getSwitchFtType() {
        return mSwitchFtType;
    }

    public int getLastFt() {
        return lastFt;
    }

    public void setLastFt(int lastFt) {
        this.lastFt = lastFt;
    }

    public int getNewFt() {
        return newFt;
    }

    public void setNewFt(int newFt) {
        this.newFt = newFt;
    }

    @Override
    public String toString() {
        return "SwitchFtFlow{" +
                "mSwitchFtType=" + mSwitchFtType +
                ", lastFt=" + lastFt +
                ", newFt=" + newFt +
                ", flowCode=" + flowCode +
                ", flowMsg='" + flowMsg + '\'' +
                '}';
    }
}
