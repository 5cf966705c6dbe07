/*
 * Callback contract telling a listener when a WheelView starts and stops scrolling.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view.wheel;

public interface OnWheelScrollListener {
	//滚轮将不再移动，滚动停止
	void onScrollingFinished(WheelView wheel);

	//滚轮开始移动，滚动开始
	void onScrollingStarted(WheelView wheel);
}
