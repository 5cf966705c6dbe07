/*
 * Optional callback that STLiveProxy.cancel invokes when the user backs out of the motion screen.
 */
package com.sensetime.liveness.silent.util;

public interface ISTLiveCancel {

    void cancel();
}
