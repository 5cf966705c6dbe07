/*
 * Receives either a string result or an error status with its cause.
 */
package com.mivaro.statistics.callback;

public interface ResultCallback2 {
    void onSuccess(String result);

    void onError(int status, Throwable e);
}
