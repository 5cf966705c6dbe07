/*
 * Holds the string keys that identify singleton services; ServiceManager uses SETTING_INFO as a
 * map key.
 */
package com.mivaro.mobile.supperguide.base.service;

/**
 * 服务单例化接口，统一定义服务的唯一标识
 */

public interface ServiceConstants {
    String ACCOUNT_INFO = "lsy_account_info";
    String SETTING_INFO = "lsy_setting_info";
    String DEVICE_INFO = "lsy_device_info";
    String LOCATION_INFO = "location_info";
    String SALE_INFO = "lsy_sale_info";

}
