/*
 * Subclass of ServerError with no state of its own; both constructors defer to the parent.
 */
package com.mivaro.sastatistics.sanet;

@SuppressWarnings("serial")
public class ClientError extends ServerError{
	public ClientError(NetworkResponse networkResponse){
		super(networkResponse);
	}
	
	public ClientError(){
		super();
	}
	
}
