package com.huawei.hiai.vision.common;

/**
 * A stand-in for the Huawei HiAI vision service connection listener.
 */
public interface ConnectionCallback {

    void onServiceConnect();

    void onServiceDisconnect();
}
