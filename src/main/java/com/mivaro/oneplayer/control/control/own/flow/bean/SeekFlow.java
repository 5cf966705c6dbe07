/*
 * Seek flow with the SEEK code (11) and a seek type fixed at construction.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

/**
 * Description:播放器流程-seek操作
 */

public class SeekFlow extends BaseFlow {

    /**
     * Seek types are read through getSeekType, not getFlowCode, so their overlap with BaseFlow
     * values causes no clash.
     */
    public static final int VOD_SEEK = 0X01;
    public static final int LIVE_SEEK = 0X02;

    /**
     * seek 操作流程的具体类型
     */
    private final int mSeekType;

    /**
     * The type is not validated, so any int is stored as given.
     */
    public SeekFlow(int seekType) {
        super(SEEK, "seek操作");
        mSeekType = seekType;
    }


    public int getSeekType() {
        return mSeekType;
    }

    @Override
    public String toString() {
        return "SeekFlow{" +
                "mSeekType=" + mSeekType +
                ", flowCode=" + flowCode +
                ", flowMsg='" + flowMsg + '\'' +
                '}';
    }
}
