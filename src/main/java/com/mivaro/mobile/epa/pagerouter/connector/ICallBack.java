package com.mivaro.mobile.epa.pagerouter.connector;

/**
 * The outcome detail the page router hands to its listener: a code and a message.
 */
public interface ICallBack {
    String getCode();

    String getMsg();
}
