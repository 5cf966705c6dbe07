/*
 * Presenter contract, typed by a view type V, with one stop method.
 */
package com.mivaro.mobile.epa.sncard;

public interface IBasePresenter<V> {
    // 方法停止所有
    void stop();
}
