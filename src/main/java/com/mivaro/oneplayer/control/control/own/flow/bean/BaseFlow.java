/*
 * Defines the integer stage codes of a playback flow and a mutable holder that pairs one such code
 * with a message. The subclasses shown here fix the code in their constructors and add
 * stage-specific flags. The codes run from ERROR (-1) through EMPTY (0) to PLAY_END_AD (12), and
 * no two share a value, so a flow's stage can be told apart by its code alone. Both fields are
 * package-private and have setters, so subclass toString methods read them directly and a caller
 * can relabel a flow after it is built.
 */
package com.mivaro.oneplayer.control.control.own.flow.bean;

public class BaseFlow {
    /**
     * 存在了错误的情况，需要停止播放
     */
    public static final int ERROR = -0X01;
    /**
     * 初始化阶段，在init方法调用之后为初始化阶段，此时三方SDK不会回调任何方法
     */
    public static final int INITIALIZE = 0X01;
    /**
     * 预播放阶段，在tpSdk setDataSource之后为预播放阶段，此时三方SDK回调中会有prepared
     */
    public static final int PRE_START = 0X02;
    /**
     * 播放前贴广告阶段，在进入此阶段之后，三方SDK回调中会有start回调
     */
    public static final int PLAY_PRE_AD = 0X03;
    /**
     * 播放正片，在进入此阶段正片开始播放
     */
    public static final int PLAY_MAIN_VIDEO = 0X04;
    /**
     * 播放中插，在进入此阶段后，正片暂停
     */
    public static final int PLAY_MID_AD = 0X05;
    /**
     * 播放暂停，在进入此阶段后，正片暂停
     */
    public static final int PAUSED = 0X06;
    /**
     * 停止，在进入此阶段后，，释放播放器资源，此时播放器不可用，但TP未释放
     */
    public static final int STOPED = 0X07;
    /**
     * 销毁，在进入此阶段后，清理播放流程，此时TP资源
     */
    public static final int DESTROY = 0X08;
    /**
     * 播放完成，管理播放流程，结束播放
     */
    public static final int COMPLETE = 0X09;
    /**
     * 切换码流
     */
    public static final int SWITCH_FT = 0X0A;
    /**
     * 空状态
     */
    public static final int EMPTY = 0X00;
    /**
     * seek操作
     */
    public static final int SEEK = 0X0B;
    /**
     * 播放后贴广告
     */
    public static final int PLAY_END_AD = 0X0C;

    /**
     * Package-private rather than private so subclasses in this package can print it directly; not
     * final, so setFlowCode can move an existing flow to another stage.
     */
    int flowCode;
    String flowMsg;

    /**
     * Neither argument is checked, so a null message is stored and printed as null by toString.
     */
    public BaseFlow(int flowCode, String flowMsg) {
        this.flowCode = flowCode;
        this.flowMsg = flowMsg;
    }

    public int getFlowCode() {
        return flowCode;
    }

    public void setFlowCode(int flowCode) {
        this.flowCode = flowCode;
    }

    public String getFlowMsg() {
        return flowMsg;
    }

    public void setFlowMsg(String flowMsg) {
        this.flowMsg = flowMsg;
    }

    @Override
    public String toString() {
        return "BaseFlow{" +
                "flowCode=" + flowCode +
                ", flowMsg='" + flowMsg + '\'' +
                '}';
    }
}
