/*
 * Event that carries a badge mode and its text. messageType picks none (0), point (1) or number
 * (2), and numText matters only in number mode. Both fields are public and can be changed after
 * construction.
 */
package com.mivaro.service.ebuy.service.base.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 头部特条标签的数据
 */
public class MessageEvent extends SuningEvent {


    public static final int TYPE_SHOW_NONE = 0x0;//都隐藏
    public static final int TYPE_SHOW_POINT = 0x1;//显示小圆点
    public static final int TYPE_SHOW_NUM = 0x2;//显示数字

    public int messageType = TYPE_SHOW_NONE;//显示类型，

    public String numText;//显示内容，只有messageType==TYPE_SHOW_NUM时才用到

    public MessageEvent() {
    }

    public MessageEvent(int messageType, String numText) {
        this.messageType = messageType;
        this.numText = numText;
    }

    /**
     * Fills numText with the empty string instead of leaving it null.
     */
    public MessageEvent(int messageType) {
        this(messageType, "");
    }
}
