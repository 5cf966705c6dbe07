/*
 * Keeps the per-play report values: source, ids, status strings, and running totals for play time,
 * buffering and dragging. Numeric values are stored as long but exposed as decimal strings. The
 * buffer and drag setters add to two counters at once, a whole-play total and an "Online" counter.
 * The three reset methods differ in scope: resetData clears this level and its parents,
 * resetPartData clears both buffer/drag sets, and resetOnlineStuckData clears only the Online set.
 */
package com.mivaro.oneplayer.commonutils.snstatistics.params;

import android.text.TextUtils;

public class StatsBaseParams extends StatsOtherParams {
	//播放来源
	private String playSource;
	//播放时长——总时间长度
	private long playTime;
	//是否成功播放
	private String isPlaySuccess = "2";
	//播放状态
	private String playStatus;
	//TokenId
	private String tokenId;
	//节目性质
	private String programNature;
	//缓冲次数
	private long playBufferCount = 0;
	//缓冲总时间
	private long playBufferTime = 0;
	//码率
	private String bitRatio;
	//平均下载速度
	private String avgDownloadSpeed;
	//首屏时长——秒开时长
	private long playDelay;
	//非广告视频播放时长
	private long playTimeEffective = 0;
	//视频ID 
	private String videoId;
	//计费状态
	private String charge;
	//拖拉杆次数
	private long dragCount=0;
	//拖拉杆缓冲时长
	private long dragBufferTime=0;
	//运营商类型
	private String carrierType;
	//播放视频类型
	private String playType;

	private String playId;//一次播放行为的标识

	/**
	 * The four Online counters mirror playBufferCount, playBufferTime, dragCount and
	 * dragBufferTime. They rise only through the matching public setters and can be zeroed on
	 * their own, so they can cover a shorter window than the totals.
	 */
	private long dragCountOnline = 0;

	private long dragBufferTimeOnline = 0;

	private long playBufferCountOnline = 0;

	private long playBufferTimeOnline = 0;

	public String getPlaySource() {
		return playSource;
    }
    
    /**
     * Kept as a long and formatted on read; e.g. 5000 accumulated reads as "5000".
     */
    public String getPlayTime() {
		return String.valueOf(playTime) ;
    }
    
    public String getIsPlaySuccess() {
		return isPlaySuccess;
    }
    
    public String getPlayStatus() {
		return playStatus;
    }

	public String getTokenId() {
		return tokenId;
	}
    
    public String getProgramNature() {
		return programNature;
    }
    
    public String getPlayBufferCount() {
		return String.valueOf(playBufferCount );
    }
    
    public String getPlayBufferTime() {
		return String.valueOf(playBufferTime) ;
    }
    
    public String getBitRatio() {
    	// A null or empty bit ratio reads as "0", so the report still gets a number after
    	// resetData sets it to ""; the other string getters return whatever is stored.
    	if(TextUtils.isEmpty(bitRatio)) {
    		return "0";
    	}
		return bitRatio;
    }
    
    public String getAvgDownloadSpeed() {
		return avgDownloadSpeed;
    }
    
    public String getPlayDelay() {
		return String.valueOf(playDelay) ;
    }
    
    public String getPlayTimeEffective() {
		return String.valueOf(playTimeEffective) ;
    }

	public String getVideoId() {
		return videoId;
	}

	public String getCharge() {
		return charge;
	}

	public String getDragCount() {
		return String.valueOf(dragCount);
	}

	public String getDragBufferTime() {
		return String.valueOf(dragBufferTime);
	}

	public String getCarrierType() {
		return carrierType;
	}

	public String getPlayType() {
		return playType;
	}

	public String getPlayId() { return playId; }
    
    public void setPlaySource(String playSource) {
    	this.playSource = playSource;
    }
    
    /**
     * Adds rather than replaces: calls with 3000 then 2000 leave playTime at 5000. Only
     * resetPlayTime or resetData bring it back to 0.
     */
    public void setPlayTime(long time) {
    	this.playTime += time;
    }

	/**
	 * Clears both play-time totals and leaves buffer, drag and all other fields untouched.
	 */
	public void resetPlayTime() {
		this.playTime = 0;
		this.playTimeEffective = 0;
	}
    
    public void setIsPlaySuccess(String isPlaySuccess) {
    	this.isPlaySuccess = isPlaySuccess;
    }
    
    public void setPlayStatus(String playStatus) {
    	this.playStatus = playStatus;
    }

	public void setTokenId(String tokenId) {
    	this.tokenId = tokenId;
	}
    
    public void setProgramNature(String programNature) {
    	this.programNature = programNature;
    }
    
    /**
     * Each call counts one buffer event in both the total and the Online counter.
     */
    public void setPlayBufferCount() {
    	this.playBufferCount += 1;
		setPlayBufferCountOnline();
    }
    
    /**
     * Adds the duration to both the total and the Online time; a negative argument lowers both.
     */
    public void setPlayBufferTime(long time) {
    	this.playBufferTime += time;
		setPlayBufferTimeOnline(time);
    }
    
    public void setBitRatio(String bitRatio) {
    	this.bitRatio = bitRatio;
    }
    
    public void setAvgDownloadSpeed(String avgDownloadSpeed) {
    	this.avgDownloadSpeed = avgDownloadSpeed;
    }
    
    /**
     * Replaces the value, unlike the accumulating setters around it.
     */
    public void setPlayDelay(long playDelay) {
    	this.playDelay = playDelay;
    }
    
    /**
     * Accumulates like setPlayTime and is cleared by the same resetPlayTime.
     */
    public void setPlayTimeEffective(long time) {
    	this.playTimeEffective += time;
    }

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public void setCharge(String charge){
		this.charge = charge;
	}

	/**
	 * One call per drag; raises dragCount and dragCountOnline together.
	 */
	public void setDragCount(){
		this.dragCount += 1;
		setDragCountOnline();
	}

	public void setDragBufferTime(long time){
		this.dragBufferTime += time;
		setDragBufferTimeOnline(time);
	}

	public void setCarrierType(String carrierType){
		this.carrierType = carrierType;
	}

	public void setPlayType(String playType) {
		this.playType = playType;
	}

	public void setPlayId(String playId) { this.playId = playId;}

	public String getDragCountOnline() {
		return String.valueOf(dragCountOnline);
	}

	private void setDragCountOnline() {
		this.dragCountOnline += 1;
	}

	public String getDragBufferTimeOnline() {
		return String.valueOf(dragBufferTimeOnline);
	}

	private void setDragBufferTimeOnline(long time) {
		this.dragBufferTimeOnline += time;
	}

	public String getPlayBufferCountOnline() {
		return String.valueOf(playBufferCountOnline);
	}

	private void setPlayBufferCountOnline() {
		this.playBufferCountOnline += 1;
	}
	public String getPlayBufferTimeOnline() {
		return String.valueOf(playBufferTimeOnline);
	}

	private void setPlayBufferTimeOnline(long time) {
		this.playBufferTimeOnline += time;
	}

	/**
	 * Calls the parent reset first so the whole chain is cleared. Strings here become "" rather
	 * than null, and isPlaySuccess returns to its initial "2".
	 */
	@Override
	void resetData() {
		super.resetData();
		playSource = "";
		playTime = 0;
		isPlaySuccess = "2";
		playStatus = "";
		tokenId = "";
		programNature = "";
		playBufferCount = 0;
		playBufferTime = 0;
		bitRatio  = "";
		avgDownloadSpeed = "";
		playDelay = 0;
		playTimeEffective = 0;
		videoId = "";
		charge = "";
		dragCount = 0;
		dragBufferTime = 0;
		carrierType = "";
		playType = "";
		playId = "";
		dragCountOnline = 0;
		dragBufferTimeOnline = 0;
		playBufferCountOnline = 0;
		playBufferTimeOnline = 0;
	}

	/**
	 * Clears the buffer and drag totals and then the Online set, keeping play time, ids and status
	 * fields.
	 */
	public void resetPartData() {
		playBufferCount = 0;
		playBufferTime = 0;
		dragCount = 0;
		dragBufferTime = 0;
		resetOnlineStuckData();
	}

	/**
	 * Clears only the Online counters. For example, 3 buffer events, then this reset, then 2 more
	 * give getPlayBufferCount "5" and getPlayBufferCountOnline "2".
	 */
	public void resetOnlineStuckData() {
		dragCountOnline = 0;
		dragBufferTimeOnline = 0;
		playBufferCountOnline = 0;
		playBufferTimeOnline = 0;
	}
}
