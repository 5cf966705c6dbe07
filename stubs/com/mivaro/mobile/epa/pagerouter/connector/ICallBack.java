package com.mivaro.mobile.epa.pagerouter.connector;

/**
 * Stand-in for the EPA page router's callback type (outside code, like PageRouterProxy).
 *
 * The outcome detail the page router hands to its listener: a code and a message.
 */
public interface ICallBack {
    String getCode();

    String getMsg();
}
