/*
 * Extends IStatistics with callbacks for a support Fragment's resume and pause, each paired with
 * that page's IPagerStatistics data. It also adds user-event callbacks that each take an untyped
 * Object payload, plus one that takes an SAStatisticsEvent.
 */
package com.mivaro.mobile.supperguide;

import android.support.v4.app.Fragment;

import com.mivaro.service.ebuy.service.statistics.IPagerStatistics;
import com.mivaro.service.ebuy.service.statistics.IStatistics;
import com.mivaro.service.ebuy.service.statistics.SAStatisticsEvent;

/**
 * Statistics接口
 */
public interface MSTISAStatistics extends IStatistics {
	public void pagerOnResume(Fragment fragment, IPagerStatistics data);

	public void pagerOnPause(Fragment fragment, IPagerStatistics data);

	public void login(Object data);

	public void loginOut(Object data);

	public void register(Object data);

	public void order(Object data);

	public void search(Object data);

	// 广告来源
	public void advertSource(Object data);

	// 地理位置
	public void location(Object data);

	// 用户自定义
	public void customEvent(Object data);

	public void onSuningEvent(SAStatisticsEvent event);

}
