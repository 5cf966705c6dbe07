/*
 * Generic single-method callback that receives a result of type T.
 */
package com.mivaro.epa_plugin.net;

public interface ResultCallback2<T> {

    void onResult(T response);

}
