/*
 * String keys for switch requests, version-update fields and the switch preference file and its
 * fields. The class is final and holds only constants.
 */
package com.mivaro.mobile.supperguide.base.upgrade.constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SwitchConstants {

    /**
     * 开关中心 KEY
     */
    public static final String IS_SHARE_BLOCKED = "CIFShield";

    public static final String VERIFY_KEY = "verify";

    /**
     * 开关请求KEY值
     */
    public static final String[] SWITCH = {VERIFY_KEY,IS_SHARE_BLOCKED};
    /**
     * A growable copy of SWITCH. Adding to it or removing from it leaves the array untouched, and
     * because the list is public, static and mutable, every user of the class sees the same
     * changes.
     */
    public static final ArrayList<String> ANDROID_SWITCH = new ArrayList<String>(Arrays.asList(SWITCH));

    public static final String PRES_VERSION_CODE = "android"; //版本号
    public static final String PRES_VERSION_TITLE = "androidTitle"; //版本标题
    public static final String PRES_VERSION_CONTENT = "androidContent"; //版本内容
    public static final String PRES_VERSION_DETAIL = "androidDetail"; //版本新功能说明

    /**
     * Lookups must use this exact text, which differs from the value of PRES_VERSION_CODE.
     */
    public static final String ANDRIOD = "andriod";
    public static final String FORCE_UPDATE_VERSION = "forceUpdVersion";
    public static final String GRAY_UPDATE_VERSION = "grayUpdVersion";
    public static final String GRAY_UPDATE_DETAIL = "grayUpdVersionDetail"; //新功能说明详情
    public static final String AUTO_UPDATE_VERSION = "autoUpdVersion";
    /**版本更新开关key */
    public static final List<String> UPDATE_SWITCH = Arrays.asList(ANDRIOD, FORCE_UPDATE_VERSION, GRAY_UPDATE_VERSION, AUTO_UPDATE_VERSION);//顺序不要乱

    /**开关中心配置文件 */
    public static final String PREFS_SWITCH = "switch";
    public static final String PREFS_SWITCH_NAME = "Name";
    public static final String PREFS_SWITCH_VALUE = "Value";
    public static final String PREFS_SWITCH_TITLE = "Title";
    public static final String PREFS_SWITCH_CONTENT = "Content";
    public static final String PREFS_SWITCH_DETAIL = "Detail";

}
