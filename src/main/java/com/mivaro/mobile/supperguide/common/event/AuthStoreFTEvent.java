/*
 * Event that carries one message string, set in the constructor and read through getMsg.
 */
package com.mivaro.mobile.supperguide.common.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 门店授权事件
 * 
 */
public class AuthStoreFTEvent extends SuningEvent {

	public String msg = null;

	public AuthStoreFTEvent(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return msg;
	}
}
