package com.mivaro.mobile.supperguide.base.service;

/**
 * 设置服务常量类
 *
 */
public class SettingServiceConstants {

    /**
     * 获取开关列表
     */
    public static final int TASK_GET_SWITCH = 1;

    /**
     * 开关列表
     */
    public static final String KEY_SWITCH_LIST = "switchList";

}
