package com.baidu.location;

/**
 * A stand-in for the Baidu location SDK's listener (see {@link LocationClient}).
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    default void onReceivePoi(BDLocation location) {
    }
}
