/*
 * Holds heartbeat report fields layered over the online play params, mostly as plain stored
 * values; setting the previous vvid also restarts the sequence id, and resetData clears this level
 * after its parents.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.params;

import java.util.Map;

public class StatsHeartBeatParams extends StatsPlayOnlineParams {
	// 心跳时长
	private long heartbeat;
	// 心跳事件
	private String actionevent;
	//播放速度
	private String playspeed;
	//是否播放状态
	private boolean isPlay = true;
	//前链vvid
	private String lastvvid;
	//心跳扩展值
	private Map<String, String> hbExtMap;
	//播放序列id
	private int playseqid = 0;

	public long getHeartbeat() {
		return heartbeat;
	}

	public void setHeartbeat(long heatbeat) {
		this.heartbeat = heatbeat;
	}

	public String getActionevent() {
		return actionevent;
	}

	public void setActionevent(String actionevent) {
		this.actionevent = actionevent;
	}

	public String getPlayspeed() {
		return playspeed;
	}

	public void setPlayspeed(String playspeed) {
		this.playspeed = playspeed;
	}

	public String getLastvvid() {
		return lastvvid;
	}

	/**
	 * Always sets playseqid to 1 along with the vvid, overwriting any earlier setPlayseqid value.
	 */
	public void setLastvvid(String lastvvid) {
		this.lastvvid = lastvvid;
		this.playseqid = 1;

	}

	public boolean isPlay() {
		return isPlay;
	}

	public void setPlay(boolean play) {
		isPlay = play;
	}

	public Map<String, String> getHbExtMap() {
		return hbExtMap;
	}

	public void setHbExtMap(Map<String, String> hbExtMap) {
		this.hbExtMap = hbExtMap;
	}

	public int getPlayseqid() {
		return playseqid;
	}

	public void setPlayseqid(int playseqid) {
		this.playseqid = playseqid;
	}

	/**
	 * Widened to protected. playspeed resets to "1" and isPlay to true rather than to blank or
	 * false, and playseqid resets to 0.
	 */
	@Override
	protected void resetData() {
		super.resetData();
		heartbeat = 0;
		actionevent = "";
		playspeed = "1";
		isPlay = true;
		hbExtMap = null;
		playseqid = 0;
	}
}
