/*
 * Success callback that the motion activity invokes through STLiveProxy.callBack after storing the
 * image.
 */
package com.sensetime.liveness.silent.util;

public interface ISTLive {

    // 返回成功
    void confirm();

}
