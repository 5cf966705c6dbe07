package com.mivaro.statistics.beans;

/**
 * A request's host and error code, with ping, DNS and trace route results set onto it.
 */
public abstract interface NetProbeResult {

	String getRequestHostUrl();

	String getExceptionCode();

	void setPingValue(String paramString);

	String getPingValue();

	void setDnsValue(String paramString);

	String getDnsValue();

	void setTraceRouteValue(String paramString);

	boolean ignoreInterval();

}
