/*
 * Carries one traced network request with its URL, host and integer error code. Ping, DNS and
 * traceroute results are attached to it through the NetProbeResult setters.
 */
package com.mivaro.statistics.beans;

public final class NetTraceItem implements NetProbeResult {
	public String url;
	private String pingValue;
	private String dnsValue;
	public String traceRouteValue;
	private String requestHostUrl;
	private int exceptionCode;
	public boolean skipInterval;

	/**
	 * The empty-string defaults survive only for ping, DNS and traceroute. The url, exceptionCode
	 * and requestHostUrl defaults are overwritten by the arguments, even when those are null.
	 */
	public NetTraceItem(String url, int errCode, String host) {
		this.url = "";
		this.pingValue = "";
		this.dnsValue = "";
		this.traceRouteValue = "";
		this.exceptionCode = 0;
		this.requestHostUrl = "";
		this.skipInterval = false;
		this.url = url;
		this.exceptionCode = errCode;
		this.requestHostUrl = host;
	}

	@Override
	public final void setPingValue(String msg) {
		this.pingValue = msg;
	}

	@Override
	public final String getPingValue() {
		return this.pingValue;
	}

	@Override
	public final void setDnsValue(String msg) {
		this.dnsValue = msg;
	}

	@Override
	public final String getDnsValue() {
		return this.dnsValue;
	}

	@Override
	public final void setTraceRouteValue(String msg) {
		this.traceRouteValue = msg;
	}

	/**
	 * The stored int is returned as text; for example, 0 gives "0".
	 */
	@Override
	public final String getExceptionCode() {
		return String.valueOf(this.exceptionCode);
	}

	@Override
	public final String getRequestHostUrl() {
		return this.requestHostUrl;
	}

	@Override
	public final boolean ignoreInterval() {
		return this.skipInterval;
	}
}
