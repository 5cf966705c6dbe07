/*
 * Subclasses SuningEvent, passing an id and optional data straight to its constructors; ID_ABTEST
 * supplies id 5.
 */
package com.mivaro.mobile.manager.abtest;

import com.mivaro.service.ebuy.service.base.SuningEvent;

public class ABTestEvent extends SuningEvent {

	public ABTestEvent(int id) {
		super(id);
	}

	public ABTestEvent(int id, Object data) {
		super(id, data);
	}

	public static final int ID_ABTEST = 0x00000005;//获取实验信息

}
