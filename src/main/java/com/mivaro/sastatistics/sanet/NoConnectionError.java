/*
 * NetworkError subclass with no state of its own; each constructor passes its argument, if any, to
 * the parent.
 */
package com.mivaro.sastatistics.sanet;

/**
 * 
 * @ClassName: NoConnectionError
 * @Description: 无网络连接
 */
@SuppressWarnings("serial")
public class NoConnectionError extends NetworkError {
	public NoConnectionError() {
		super();
	}

	public NoConnectionError(Throwable reason) {
		super(reason);
	}
}
