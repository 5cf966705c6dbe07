/*
 * Describes one log file queued for upload. It holds the file's time, path, package details and an
 * optional zip path, plus flags for sending immediately, deleting the source, structured content
 * and whether the log comes from the SDK. toJsonString and fromJson convert it to a JSON string
 * and back.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.TraceLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class LogFileData {
	public String logTime;
	public String logPath;
	public String packageInfo;
	public String logZipPath;
	public boolean isSendImmediately;
	public boolean isDeleteLogSourceFile;
	public boolean isStructured;
	public boolean isSDKLog;

	public LogFileData(String time, String path, String info, boolean sendImmediately, boolean isDeleteLogSourceFile,
			boolean structured, boolean isSDKLog) {
		this.logTime = time;
		this.logPath = path;
		// No zip path is known when the record is created, so it starts as null.
		this.logZipPath = null;
		this.packageInfo = info;
		this.isSendImmediately = sendImmediately;
		this.isDeleteLogSourceFile = isDeleteLogSourceFile;
		this.isStructured = structured;
		this.isSDKLog = isSDKLog;
	}

	public LogFileData() {
	}

	/**
	 * org.json drops a key whose value is null, so a null logPath or logZipPath is simply absent
	 * from the output. The booleans are always written.
	 */
	public final String toJsonString() {
		JSONObject json = new JSONObject();

		try {
			json.put("logTime", this.logTime);
			json.put("logPath", this.logPath);
			json.put("packageInfo", this.packageInfo);
			json.put("isSendImmediately", this.isSendImmediately);
			json.put("isDeleteLogSourceFile", this.isDeleteLogSourceFile);
			json.put("isStructured", this.isStructured);
			json.put("isSDKLog", this.isSDKLog);
			json.put("logZipPath", this.logZipPath);
		} catch (JSONException e) {
			TraceLog.logThrowableWithTag("Bean2Json LogFileData error:", e);
		}

		return json.toString();
	}

	/**
	 * Returns null for null or empty text, and also for text that is not valid JSON, because only
	 * the JSONObject constructor can throw here. Missing strings become "" and missing flags
	 * become false, so a record saved with a null logZipPath comes back with "".
	 */
	public static LogFileData fromJson(String value) {
		LogFileData result = null;

		if (!TextUtils.isEmpty(value)) {
			try {
				JSONObject jsonObject = new JSONObject(value);
				result = new LogFileData();
				result.logTime = jsonObject.optString("logTime");
				result.logPath = jsonObject.optString("logPath");
				result.packageInfo = jsonObject.optString("packageInfo");
				result.isSendImmediately = jsonObject.optBoolean("isSendImmediately");
				result.isDeleteLogSourceFile = jsonObject.optBoolean("isDeleteLogSourceFile");
				result.isStructured = jsonObject.optBoolean("isStructured");
				result.isSDKLog = jsonObject.optBoolean("isSDKLog");
				result.logZipPath = jsonObject.optString("logZipPath");
			} catch (JSONException e) {
				TraceLog.logThrowableWithTag("解析uploadLogInfo json成LogFileData对像出错.", e);
			}
		}

		return result;
	}
}
