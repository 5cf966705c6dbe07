/*
 * Entry point for locating with stored data: each trigger or locate call builds a new
 * LocationStrategyInterceptor over the one LocationExecutor and LocationDataDelivery owned by this
 * instance. trigger passes true, so a fix is requested only after the stored time threshold has
 * passed; locate passes false, so a fix is requested on every call. The getters read the last data
 * saved by those runs.
 */
package com.mivaro.service.ebuy.service.location.localization;

import com.mivaro.service.ebuy.SNBaseApplication;

import java.util.ArrayList;

/**
 * 类定位器：排序智能触发定位方法
 */

public class SmartLocalizer {
    public static final String SMART_LOCALIZER_CLASS_NAME = SmartLocalizer.class.getName();
    private SNBaseApplication mSNApplication;
    private LocationExecutor mExecutor;
    private LocationDataDelivery mDataDelivery;

    /**
     * 构造方法不可给外部类使用
     */
    protected SmartLocalizer(SNBaseApplication application) {
        this.mSNApplication = application;
        this.mExecutor = new LocationExecutor(application.getApplication());
        this.mDataDelivery = new LocationDataDelivery(application.getApplication());
    }

    /**
     * 智能触发定位方法
     *
     * @param onInterceptedCallback 获取位置信息的回调接口
     */
    public void trigger(Localizer.OnInterceptedCallback onInterceptedCallback) {
        // A null store-distance callback means only the location is delivered.
        trigger(onInterceptedCallback, null);
    }

    public void trigger(Localizer.OnInterceptedCallback onInterceptedCallback,
                        Localizer.OnGetStoreDistanceListCallback onGetStoreDistanceListCallback) {
        // A new interceptor per call gives each run its own callbacks and interrupted flag, while
        // the shared mDataDelivery carries the last fix across runs.
        LocationStrategyInterceptor interceptor = new LocationStrategyInterceptor(mSNApplication, mExecutor, mDataDelivery);
        interceptor.intercepte(true, onInterceptedCallback, onGetStoreDistanceListCallback);
    }

    /**
     * 定位方法
     *
     * @param onInterceptedCallback 获取位置信息的回调接口
     */
    public void locate(Localizer.OnInterceptedCallback onInterceptedCallback) {
        locate(onInterceptedCallback, null);
    }

    public void locate(Localizer.OnInterceptedCallback onInterceptedCallback,
                       Localizer.OnGetStoreDistanceListCallback onGetStoreDistanceListCallback) {
        // 定位
        LocationStrategyInterceptor interceptor = new LocationStrategyInterceptor(mSNApplication, mExecutor, mDataDelivery);
        // false makes the time threshold 0, so stored data is returned only when the executor does
        // not start, the fix is invalid, the run times out or the fix is too close to the last
        // one.
        interceptor.intercepte(false, onInterceptedCallback, onGetStoreDistanceListCallback);
    }

    /**
     * 获取最近一次的定位数据
     *
     * @return 获取拦截定位数据实体类
     */
    public EBuyLocation getLocationData() {
        // Returns what the last accepted run saved; no new fix is made.
        return mDataDelivery.getLastLocationData();
    }

    /**
     * 获取门店距离列表
     */
    public ArrayList<StoreAndDistance> getStoreDistanceList() {
        return mDataDelivery.getStoreDistanceList();
    }
}
