/*
 * Captures one WebView loading error: the page and resource involved, the request and response
 * details, and network probe output added later through the NetProbeResult methods. toJsonObject
 * builds a JSON form with Base64-encoded probe output and a freshly computed exclusive value.
 * toString gives a labelled, readable form.
 */
package com.mivaro.statistics.beans;

import android.text.TextUtils;

import com.mivaro.statistics.tools.StatsUtils;
import com.mivaro.statistics.tools.TraceLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewErrorData implements NetProbeResult {
	public String logTime;
	public String webviewId;
	public String webviewKey;
	public String pageUrl;
	public String pageName;
	public String errorType;
	public String errorName;
	public String errorCode;
	public String errorDetail;
	public String resourceUrl;
	public String resourceType;
	public String method;
	public String reqHeaders;
	public String respHeaders;
	public String statusCode;
	public String mimeType;
	public String contentLength;
	/**
	 * The three probe outputs are private. Ping and DNS have getters, while traceRouteValue can
	 * only be read back through toJsonObject or toString.
	 */
	private String pingValue;

	private String dnsValue;

	private String traceRouteValue;

	/**
	 * Every string starts as "" except logTime, webviewId, webviewKey, pageUrl and errorType,
	 * which stay null until the caller sets them.
	 */
	public WebViewErrorData() {
		this.pageName = "";
		this.errorName = "";
		this.errorCode = "";
		this.errorDetail = "";
		this.resourceUrl = "";
		this.resourceType = "";
		this.method = "";
		this.reqHeaders = "";
		this.respHeaders = "";
		this.statusCode = "";
		this.mimeType = "";
		this.contentLength = "";
		this.pingValue = "";
		this.dnsValue = "";
		this.traceRouteValue = "";
	}

	@Override
	public final String getRequestHostUrl() {
		// pageUrl is what NetProbeResult users receive as the request host.
		return this.pageUrl;
	}

	@Override
	public final String getExceptionCode() {
		// Prefers errorCode and falls back to statusCode when errorCode is null or empty; for
		// example, errorCode "" with statusCode "404" gives "404".
		return TextUtils.isEmpty(this.errorCode) ? this.statusCode : this.errorCode;
	}

	@Override
	public final void setTraceRouteValue(String s) {
		this.traceRouteValue = s;
	}

	@Override
	public final String getDnsValue() {
		return this.dnsValue;
	}

	@Override
	public final void setDnsValue(String s) {
		this.dnsValue = s;
	}

	@Override
	public final String getPingValue() {
		return this.pingValue;
	}

	@Override
	public final void setPingValue(String s) {
		this.pingValue = s;
	}

	@Override
	public final boolean ignoreInterval() {
		// Always false for WebView errors.
		return false;
	}

	/**
	 * Several keys differ from the field names: method is written as "methods", mimeType as
	 * "mimetype" and traceRouteValue as "tracerouteValue". Any field still null, such as an unset
	 * logTime, is left out because org.json drops null values.
	 */
	public final JSONObject toJsonObject() {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("logTime", this.logTime);
			jsonObject.put("webviewId", this.webviewId);
			jsonObject.put("webviewKey", this.webviewKey);
			jsonObject.put("pageName", this.pageName);
			jsonObject.put("pageUrl", this.pageUrl);
			jsonObject.put("errorName", this.errorName);
			jsonObject.put("errorCode", this.errorCode);
			jsonObject.put("errorDetail", this.errorDetail);
			jsonObject.put("resourceUrl", this.resourceUrl);
			jsonObject.put("resourceType", this.resourceType);
			jsonObject.put("errorType", this.errorType);
			jsonObject.put("methods", this.method);
			jsonObject.put("reqHeaders", this.reqHeaders);
			jsonObject.put("respHeaders", this.respHeaders);
			jsonObject.put("statusCode", this.statusCode);
			jsonObject.put("mimetype", this.mimeType);
			jsonObject.put("contentLength", this.contentLength);
			// Probe output is Base64 encoded through StatsUtils before it goes into the JSON.
			jsonObject.put("pingValue", StatsUtils.base64EncodeString(this.pingValue));
			jsonObject.put("dnsValue", StatsUtils.base64EncodeString(this.dnsValue));
			jsonObject.put("tracerouteValue", StatsUtils.base64EncodeString(this.traceRouteValue));
			// exclusive is computed from ExclusiveInfo.toLogString() on each call and is not kept
			// in a field.
			jsonObject.put("exclusive", ExclusiveInfo.toLogString());
		} catch (JSONException e) {
			TraceLog.error("WebViewErrorData get JsonData happen exception: " + e);
		}

		return jsonObject;
	}

	@Override
	public final String toString() {
	  // Labels differ from the JSON keys (createTime for logTime, rqsHeaders and rpsHeaders),
	  // probe output is shown unencoded, and exclusive is left out.
	  final StringBuilder buffer = new StringBuilder(128);
		buffer.append("WebViewErrorData{");
		buffer.append("createTime='").append(this.logTime).append('\'');
		buffer.append(", webViewId='").append(this.webviewId).append('\'');
		buffer.append(", webViewKey='").append(this.webviewKey).append('\'');
		buffer.append(", pageUrl='").append(this.pageUrl).append('\'');
		buffer.append(", pageName='").append(this.pageName).append('\'');
		buffer.append(", errorName='").append(this.errorName).append('\'');
		buffer.append(", errorCode='").append(this.errorCode).append('\'');
		buffer.append(", errorDetail='").append(this.errorDetail).append('\'');
		buffer.append(", resourceUrl='").append(this.resourceUrl).append('\'');
		buffer.append(", errorType='").append(this.errorType).append('\'');
		buffer.append(", resourceType='").append(this.resourceType).append('\'');
		buffer.append(", method='").append(this.method).append('\'');
		buffer.append(", rqsHeaders='").append(this.reqHeaders).append('\'');
		buffer.append(", rpsHeaders='").append(this.respHeaders).append('\'');
		buffer.append(", statusCode='").append(this.statusCode).append('\'');
		buffer.append(", mimeType='").append(this.mimeType).append('\'');
		buffer.append(", contentLength='").append(this.contentLength).append('\'');
		buffer.append(", pingValue='").append(this.pingValue).append('\'');
		buffer.append(", dnsValue='").append(this.dnsValue).append('\'');
		buffer.append(", tracerouteValue='").append(this.traceRouteValue).append('\'');
		buffer.append('}');
		return buffer.toString();
	}
}
