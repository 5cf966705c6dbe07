/*
 * Builds one pipe-separated log line of app, device, network and session details, stamped at
 * construction with the text from ExclusiveInfo.toLogString().
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatsUtils;

public final class LogRecord {
	private String appName;
	private String deviceModel;
	private String channel;
	private String osVersion;
	private String ip;
	private String sessionId;
	private String network;
	private String exclusive;
	private String extra;
	private String createTime;

	/**
	 * Leaves every field except createTime null.
	 */
	public LogRecord() {
		this.createTime = ExclusiveInfo.toLogString();
	}

	public LogRecord(String appName, String deviceModel, String channel, String osVersion, String ip, String sessionId,
			String network, String exclusive, String extra) {
		this.appName = appName;
		this.deviceModel = deviceModel;
		this.channel = channel;
		this.osVersion = osVersion;
		this.ip = ip;
		this.sessionId = sessionId;
		this.network = network;
		this.exclusive = exclusive;
		this.extra = extra;
		this.createTime = ExclusiveInfo.toLogString();
	}

	@Override
	public final String toString() {
		// deviceModel, ip and extra go through StatsUtils Base64 encoding. A "|" inside exclusive
		// becomes "%7C" so that it cannot split the line, and a null exclusive prints as "-". The
		// two separators before createTime leave an empty field there, giving eleven fields in
		// all.
		StringBuffer sb = (new StringBuffer(100))
			.append(this.appName).append("|")
			.append(StatsUtils.base64EncodeString(this.deviceModel)).append("|")
			.append(this.channel).append("|")
			.append(this.osVersion).append("|")
			.append(StatsUtils.base64EncodeString(this.ip)).append("|")
			.append(this.sessionId).append("|")
			.append(this.network).append("|")
			.append(this.exclusive != null ? this.exclusive.replace("|", "%7C") : "-").append("|")
			.append(StatsUtils.base64EncodeString(this.extra)).append("|")
			.append("|").append(this.createTime);
		return sb.toString();
	}
}
