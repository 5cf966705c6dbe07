/*
 * Event that carries one user-account action code, read back through getEventType. The code is
 * meant to be one of the TYPE_ constants, but the constructor accepts any int without checking it.
 */
package com.mivaro.mobile.supperguide.common.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class SrcUserEvent extends SuningEvent {
	/** 登录 */
	public static final int TYPE_LOGIN = 0;
	/** 注销 */
	public static final int TYPE_LOGOUT = 1;
	/** 登录取消 */
	public static final int TYPE_LOGIN_CANCEL = 2;
	/** 注销取消 */
	public static final int TYPE_LOGOUT_CANCEL = 4;
	/** 自动登录成功 */
	public static final int TYPE_AUTO_LOGIN_SUCCESS = 5;
	/** 自动登录失败，需要跳转登录界面*/
	public static final int TYPE_AUTO_LOGIN_FAIL = 6;
	/** token需要更新失败， 需要弹窗提示，跳转登录页*/
	public static final int TYPE_TOKEN_FAIL = 7;
	/** 未登录，登录取消，跳转登录页*/
	public static final int TYPE_UN_LOGIN = 8;

	private int type;

	public SrcUserEvent(int type) {
		this.type = type;
	}

	public int getEventType() {
		return type;
	}
}
