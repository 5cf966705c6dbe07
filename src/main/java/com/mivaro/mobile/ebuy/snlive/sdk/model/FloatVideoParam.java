/*
 * Mutable holder for the data of a floating video: record id, orientation, cid, URL, device id,
 * viewer count and a live flag. Each field has a getter and setter that store or return the value
 * as is, with no checks.
 */
package com.mivaro.mobile.ebuy.snlive.sdk.model;

import com.meituan.robust.ChangeQuickRedirect;

public class FloatVideoParam {

	public static ChangeQuickRedirect changeQuickRedirect;

	/*
	 * 录像id
	 */
	private String recordId;

	/*
	 * 屏幕oriention
	 */
	private int oriention;
	/*
	 * 直播id
	 */
	private String cid;

	/*
	 * 视频的url
	 */
	private String url;

	public boolean isLivePlay() {
		return isLivePlay;
	}

	public void setLivePlay(boolean livePlay) {
		isLivePlay = livePlay;
	}

	/**
	 * Starts as true, so an instance reports live playback until setLivePlay(false) is called. The
	 * other fields start as null or 0.
	 */
	private boolean isLivePlay = true;
	/*
	 * 设备id
	 */
	private String deviceId;
	/*
	 * 直播观看人数
	 */
	private int watNum;

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

	public int getOriention() {
		return oriention;
	}

	public void setOriention(int oriention) {
		this.oriention = oriention;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public int getWatNum() {
		return watNum;
	}

	public void setWatNum(int watNum) {
		this.watNum = watNum;
	}
}
