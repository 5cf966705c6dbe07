/*
 * Contract that binds a presenter to its view: attach, detach, and a name.
 */
package com.mivaro.mobile.supperguide.common.mvp.presenter;

/**
 * 业务逻辑处理接口，Activity的业务逻辑处理类需要实现这个接口
 * 
 */
public interface PSCPresenter<V> {
	public void attachView(V mvpView);

	public void detachView(V mvpView);

	public String getName();
}
