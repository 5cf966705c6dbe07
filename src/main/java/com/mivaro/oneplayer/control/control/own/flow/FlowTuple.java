/*
 * Holds the three slots FlowManage moves flows through: the previous flow kept for recovery, the
 * current flow, and a staged flow waiting for goNextFlow. The setters store references without
 * checks, so any slot may be null.
 */
package com.mivaro.oneplayer.control.control.own.flow;

import com.mivaro.oneplayer.control.control.own.flow.bean.BaseFlow;

public class FlowTuple {
	
	private BaseFlow preFlow; //上一个流程，用于出错的恢复后操作
	private BaseFlow currentFlow; // 当前流程
	private BaseFlow nextFlow; // 下一个流程，要变的流程
	
	public FlowTuple() {
		super();
	}
	
	public BaseFlow getPreFlow() {
		return preFlow;
	}

	public void setPreFlow(BaseFlow preFlow) {
		this.preFlow = preFlow;
	}
	
	public BaseFlow getCurrentFlow() {
		return currentFlow;
	}

	public void setCurrentFlow(BaseFlow currentFlow) {
		this.currentFlow = currentFlow;
	}

	public BaseFlow getNextFlow() {
		return nextFlow;
	}

	public void setNextFlow(BaseFlow nextFlow) {
		this.nextFlow = nextFlow;
	}

	/**
	 * String.valueOf prints an empty slot as null, and the text ends with a newline.
	 */
	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("FlowTuple{");
		sb.append("preFlow=").append(String.valueOf(preFlow));
		sb.append(", currentFlow=").append(String.valueOf(currentFlow));
		sb.append(", nextFlow=").append(String.valueOf(nextFlow));
		sb.append("}").append("\n");
		return sb.toString();
	}
	
}
