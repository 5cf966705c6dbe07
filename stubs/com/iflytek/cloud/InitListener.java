package com.iflytek.cloud;

/**
 * A stand-in for the iFlytek SDK's start listener: told the start's error code.
 */
public interface InitListener {

    void onInit(int code);
}
