/*
 * Stores online-play report fields as plain values over StatsPlayParams: extension map, bitrate
 * switch mode, business names, timestamps, user and network details, and section data. Every
 * setter replaces its field, with no merging or checks. resetData runs the parent reset first,
 * then sets each string here to "" and the map to null. Before any set or reset these getters
 * return null; after a reset the strings read "".
 */
package com.mivaro.oneplayer.commonutils.snstatistics.params;

import java.util.Map;

public class StatsPlayOnlineParams extends StatsPlayParams {
	// 扩展字段
	private Map<String, String> map;
	// 码率切换方式
	private String bandwidthSchedulingType;
	// 业务名称
	private String channelName;
	// 业务类型
	private String categoryName;
	// 上报时间戳
	private String timeStamp;
	private String watchMillisec;
	private String status;
	private String sectionTime;
	// 统一用户ID
	private String pureUid;
	private String ft;
	// 宽带账号
	private String bwt;
	// 宽带运营商
	private String isp;
	// wifi信息
	private String wifis;
	// 基站信息
	private String cellulars;
	private String sectionIdOnline;
	private String sectionName;

	/**
	 * Returns the stored map itself, so later changes made through the caller's reference show up
	 * here.
	 */
	public Map<String, String> getMap() {
		return map;
	}

	public String getBandwidthSchedulingType() {
		return bandwidthSchedulingType;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * Kept as the string passed in; no clock is read at this level.
	 */
	public String getTimeStamp() {
		return timeStamp;
	}

	public String getWatchMillisec() {
		return watchMillisec;
	}

	public String getStatus() {
		return status;
	}

	public String getSectionTime() {
		return sectionTime;
	}

	public String getPureUid() {
		return pureUid;
	}

	public String getFt() {
		return ft;
	}

	public String getBwt() {
		return bwt;
	}

	public String getIsp() {
		return isp;
	}

	public String getWifis() {
		return wifis;
	}

	public String getCellulars() {
		return cellulars;
	}

	public String getSectionIdOnline() {
		return sectionIdOnline;
	}

	public String getSectionName(){
		return sectionName;
	}

	/**
	 * Replaces the reference outright, unlike setFromOutExtMap, which merges into an existing map.
	 */
	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public void setBandwidthSchedulingType(String bandwidthSchedulingType) {
		this.bandwidthSchedulingType = bandwidthSchedulingType;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public void setWatchMillisec(String watchMillisec) {
		this.watchMillisec = watchMillisec;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSectionTime(String sectionTime) {
		this.sectionTime = sectionTime;
	}

	public void setPureUid(String pureUid) {
		this.pureUid = pureUid;
	}

	public void setFt(String ft) {
		this.ft = ft;
	}

	public void setBwt(String bwt) {
		this.bwt = bwt;
	}

	public void setIsp(String isp) {
		this.isp = isp;
	}

	public void setWifis(String wifis) {
		this.wifis = wifis;
	}

	public void setCellulars(String cellulars) {
		this.cellulars = cellulars;
	}

	public void setSectionIdOnline(String sectionIdOnline) {
		this.sectionIdOnline = sectionIdOnline;
	}

	public void setSectionName(String sectionName){ this.sectionName = sectionName; }

	@Override
	void resetData() {
		super.resetData();
		bandwidthSchedulingType = "";
		channelName = "";
		categoryName = "";
		timeStamp = "";
		watchMillisec = "";
		status = "";
		sectionTime = "";
		pureUid = "";
		ft = "";
		bwt = "";
		isp = "";
		wifis = "";
		cellulars = "";
		sectionIdOnline = "";
		sectionName = "";
		map = null;
	}
}
