/*
 * Common view of a network probe target: its host URL and exception code, slots for ping, DNS and
 * traceroute output, and a flag for ignoring an interval.
 */
package com.mivaro.statistics.beans;

public abstract interface NetProbeResult {

	String getRequestHostUrl();

	String getExceptionCode();

	void setPingValue(String pingValue);

	String getPingValue();

	void setDnsValue(String dnsValue);

	String getDnsValue();

	void setTraceRouteValue(String traceRouteValue);

	boolean ignoreInterval();

}
