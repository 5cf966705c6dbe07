/*
 * VolleyError subclass adding no fields; either constructor defers to the parent, optionally
 * passing a NetworkResponse.
 */
package com.mivaro.sastatistics.sanet;

/**
 * 
 * @ClassName: ServerError
 * @Description: 错误
 */
@SuppressWarnings("serial")
public class ServerError extends VolleyError {
	public ServerError(NetworkResponse networkResponse) {
		super(networkResponse);
	}

	public ServerError() {
		super();
	}
}
