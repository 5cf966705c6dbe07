/*
 * Builds one shared registry of six service instances keyed by strings and hands each to
 * BridgeLifeCycleSetKeeper once all are registered. Callers fetch them through getService or its
 * typed shortcuts, which cast without checking. The lifecycle callbacks do nothing except
 * onApplicationExit, which drops the map, so getService must not be called after exit. Both serve
 * overloads return false for any target.
 */
package com.mivaro.mobile.supperguide.base.service;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.service.ServeCallback;
import com.mivaro.mobile.service.Server;
import com.mivaro.service.ebuy.SNBaseApplication;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.sale.SaleService;
import com.mivaro.service.ebuy.service.system.DeviceInfoService;
import com.mivaro.service.ebuy.service.system.NetConnectService;
import com.mivaro.service.ebuy.service.user.UserService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Services(控制类),类似于service.更偏向于具备相同属性的组件的调度，而不是通用service(推送等)
 * 具体的数据由本模块内部处理，对外提供操作回调接口
 */

public class ServiceManager implements BridgeLifeCycleListener {

    /**
     * Keys are the literal strings used in init; the typed getters depend on those exact
     * spellings.
     */
    private HashMap<String, Server> mServices;

    public ServiceManager() {
        mServices = new HashMap<String, Server>();
        init();
    }

    private void init() {
        mServices.put(ServiceConstants.SETTING_INFO, new PSCSettingService());
        mServices.put("location", new LocationService());
        mServices.put("user", new UserService());
        mServices.put("device_info", new DeviceInfoService());
        mServices.put("SALE", new SaleService());
        mServices.put("net_connect", new NetConnectService());
        // Runs after every put so each registered service is handed over; HashMap iteration order
        // is unspecified, so the handover order is not fixed.
        trustBridgeLifeCycle();
    }

    private void trustBridgeLifeCycle() {

        Iterator<Map.Entry<String, Server>> iterator = mServices.entrySet().iterator();
        Map.Entry<String, Server> entry;
        while (iterator.hasNext()) {
            entry = iterator.next();
            BridgeLifeCycleSetKeeper.getInstance().trustBridgeLifeCycle(entry.getValue());
        }

    }

    /**
     * V is inferred from the caller's assignment and the cast is unchecked, so asking for the
     * wrong type fails with ClassCastException at the caller. An unknown key throws
     * NullPointerException rather than returning null.
     */
    public <V extends Server> V getService(String key) {
        Server service = mServices.get(key);
        if (service == null) {
            throw new NullPointerException("-no defined service-");
        }
        return (V) service;
    }

    /**
     * 获取用户信息service
     */
    public UserService getUserService() {
        return getService("user");
    }

    /**
     * 获取设备信息service
     */
    public DeviceInfoService getDeviceInfoService() {
        return getService("device_info");
    }

    /**
     * 获取销售信息service
     */
    public SaleService getSaleService() {
        return getService("SALE");
    }

    @Override
    public void onApplicationCreate(SNBaseApplication snApplication) {

    }

    @Override
    public void onApplicationExit(SNBaseApplication snApplication) {
        // After this, mServices.get in getService throws NullPointerException for any key.
        mServices = null;
    }

    @Override
    public void onApplicationDestroy(SNBaseApplication snApplication) {

    }

    @Override
    public boolean serve(Context context, String target, Bundle handleData) {
        return false;
    }

    @Override
    public boolean serve(Context context, String target, Bundle handleData, ServeCallback callback) {
        return false;
    }
}
