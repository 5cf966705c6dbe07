/*
 * Callbacks a view implements for failed loads and empty results.
 */
package com.mivaro.mobile.supperguide.common.mvp.view;

/**
 * Activity视图展示接口，Activity视图层需要实现这个接口
 * 
 */
public interface PSCIMvpView<T> {

	public void loadError();
	
	public void noData();
}
