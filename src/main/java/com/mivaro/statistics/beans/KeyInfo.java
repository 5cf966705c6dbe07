package com.mivaro.statistics.beans;

import android.text.TextUtils;

public final class KeyInfo {
	public String appId;
	public String pageId;
	public String extra = "";
	public String clientType;
	public String version;
	// The same values under the names of the custom-data record (createTime|dataType|key|value|hiroTraceId).
	public String createTime, dataType, key, value, hiroTraceId;

	public KeyInfo(String appId, String pageId, String extra, String clientType, String version) {
		this.appId = appId;
		this.pageId = pageId;

		// An empty or null extra argument leaves the field with its empty value.
		if (TextUtils.isEmpty(extra)) {
			this.extra = "";
		} else {
			this.extra = extra;
		}

		this.clientType = clientType;
		this.version = version;
		createTime = this.appId; dataType = this.pageId; key = this.extra; value = this.clientType; hiroTraceId = this.version;
	}

	@Override
	public final String toString() {
		// Fields join with '|' in declaration order. A null field prints as "null", and reordering
		// changes the output layout.
		return new StringBuffer(100)
			.append(this.appId).append("|")
			.append(this.pageId).append("|")
			.append(this.extra).append("|")
			.append(this.clientType).append("|")
			.append(this.version).toString();
	}
}
