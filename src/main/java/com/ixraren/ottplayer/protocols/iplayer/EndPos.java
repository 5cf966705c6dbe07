/*
 * Names playback end positions, each constant carrying an int that starts at 0; setValue changes
 * the single shared constant.
 */
package com.ixraren.ottplayer.protocols.iplayer;

public enum EndPos {
	/**
	 *<br/><br/>空位置，默认值<br/><br/>
	 */
	NULL(0),

	/**
	 *<br/><br/>尾巴位置<br/><br/>
	 */
	TAIL(0), 
	
	/**
	 *<br/><br/>试看位置<br/><br/>
	 */
	PROBATION(0);

	private EndPos(int value) {

		pos = value;
	}

	private int pos = -1;

	public int getValue() {
		return pos;
	}

	public EndPos setValue(int value) {
		pos = value;
		return this;
	}
	
}
