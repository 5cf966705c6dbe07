/*
 * Defines what a pull-to-refresh header or footer view must provide: its content size, its current
 * State, a way to set that state, and a callback telling it how far it has been pulled.
 */
package com.mivaro.mobile.supperguide.common.custom.view.ptr.extras;

public interface ILoadingLayout {

	/**
	 * 上拉刷新状态
	 */
	public enum State {
		/**
		 * 初始状态.
		 */
		NONE,
		/**
		 * 开始位置.
		 */
		RESET,
		/**
		 * 下拉刷新状态.
		 */
		PULL_TO_REFRESH,
		/**
		 * 释放刷新状态.
		 */
		RELEASE_TO_REFRESH,
		/**
		 * 正在刷新状态.
		 */
		REFRESHING,
		/**
		 * 兼容就的XML文件，不再使用
		 */
		@Deprecated
		LOADING,
		/**
		 * 没有加载更多数据的状态.
		 */
		NO_MORE_DATA,
		State;
	}

	public int getContentSize();

	/**
	 * 取得当前的状态.
	 */
	public State getState();

	/**
	 * 拉动
	 */
	public void onPull(float scaleOfLayout);

	/**
	 * 设置当前的状态.
	 */
	public void setState(State state);
}
