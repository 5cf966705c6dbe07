/*
 * Event that carries a result code and an integer audit state. Both are set in the constructor and
 * can be changed later through the setters.
 */
package com.mivaro.mobile.supperguide.common.event;

import com.mivaro.service.ebuy.service.base.SuningEvent;

/**
 * 审核状态事件
 * 
 */
public class AuditStatusEvent extends SuningEvent {

	private String resultCode;

	private int auditState;


	public int getAuditState() {
		return auditState;
	}

	public void setAuditState(int auditState) {
		this.auditState = auditState;
	}

	public AuditStatusEvent(String resultCode, int auditState) {
		this.resultCode = resultCode;
		this.auditState = auditState;
	}

	public String getResultCode() {
		return resultCode;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}
}
