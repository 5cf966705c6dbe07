/*
 * Reads on/off feature switches from a JSON list kept in SuningSP preferences under
 * KEY_SWITCH_LIST. putSwitchList serialises the list with GsonHelper, and getSwitchList parses it
 * back with Gson. Each isXxxSwitchOpen call goes through isSwitchOpen and getSwitchBeanByKey,
 * which re-read and re-parse the stored JSON and scan it for the key. A switch is open only when
 * its value is exactly "1". The class also stores an integer auth database version under its own
 * preference key.
 */
package com.mivaro.mobile.supperguide.base.service;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.supperguide.common.utils.GsonHelper;

import java.util.List;

public class SettingServiceManager {

    /**
     * 门店开关
     */
    public static final String KEY_C_STORE_PAGE_SWITCH = "cStorePageSwitch";
    /**
     * 易生意开关
     */
    public static final String KEY_LSY_COLLEGE_SWITCH = "lsyCollegeSwitch";
    /**
     * 聚合码消费提示开关
     */
    public static final String KEY_CCB_TAG_SWITCH = "ccbTagSwitch";
    /**
     * 万小店首页开关
     */
    public static final String KEY_BOSS_HOME_SWITCH = "bossHomeSwitch";
    /**
     * 会员宝轮播图开关
     */
    public static final String KEY_MALL_SCREEN_SWITCH = "mallScreenSwitch";
    /**
     * 会员宝服务大厅开关
     */
    public static final String KEY_MALL_HOME_SWITCH = "mallHomeSwitch";
    /**
     * 水印开关
     */
    public static final String KEY_WATERMARK_SWITCH = "watermarkSwitch";
    /**
     * 银豹首页开关
     */
    public static final String KEY_POS_HOME_SWITCH = "posHomeSwitch";
    /**
     * 银豹轮播图开关
     */
    public static final String KEY_POS_SCREEN_SWITCH = "posScreenSwitch";
    /**
     * BOSSKIT轮播图开关
     */
    public static final String KEY_BOSS_SCREEN_SWITCH = "bossScreenSwitch";
    /**
     * httpsDns解析
     */
    public static final String KEY_HTTPS_DNS_SWITCH = "httpsDnsSwitch";

    //开关ON
    private static final String SWITCH_ON = "1";

    /**
     * 门店开关(0:关闭,1:打开
     */
    public static boolean isCStorePageSwitchOpen() {
        return isSwitchOpen(KEY_C_STORE_PAGE_SWITCH);
    }

    /**
     * 会员宝轮播图开关(0:关闭,1:打开
     */
    public static boolean isMallScreenSwitchOpen() {
        return isSwitchOpen(KEY_MALL_SCREEN_SWITCH);
    }

    /**
     * 会员宝服务大厅开关(0:关闭,1:打开
     */
    public static boolean isMallHomeSwitchOpen() {
        return isSwitchOpen(KEY_MALL_HOME_SWITCH);
    }

    /**
     * 铺货打水印开关
     */
    public static boolean isWaterMarkSwitchOpen() {
        return isSwitchOpen(KEY_WATERMARK_SWITCH);
    }

    /**
     * httpsDns开关
     */
    public static boolean isHttpsDnsSwitchOpen() {
        return isSwitchOpen(KEY_HTTPS_DNS_SWITCH);
    }

    /**
     * desc 开关是否打开。
     */
    private static boolean isSwitchOpen(String key) {
        // Defaults to closed: a missing list, a missing key or any value other than "1" (for
        // example "0", "true" or null) gives false.
        boolean isOpen = false;
        SwitchVoList.SwitchVo switchBean = getSwitchBeanByKey(key);
        if (switchBean != null && SWITCH_ON.equals(switchBean.getValue())) {
            isOpen = true;
        }
        return isOpen;
    }

    /**
     * desc 获取开关对象。
     */
    private static SwitchVoList.SwitchVo getSwitchBeanByKey(String key) {
        // Reads and parses preferences afresh on every lookup, so a value saved by putSwitchList
        // is seen by the next check.
        List<SwitchVoList.SwitchVo> switchList = getSwitchList();
        SwitchVoList.SwitchVo switchBean;
        if (switchList != null) {
            for (int i = 0; i < switchList.size(); ++i) {
                switchBean = switchList.get(i);
                // key must be non-null because equals is called on it; if the list has the same
                // key twice, the first entry wins.
                if (key.equals(switchBean.getKey())) {
                    return switchBean;
                }
            }
        }
        return null;
    }

    /**
     * desc 保存开关列表的json字符串
     */
    public static void putSwitchList(List<SwitchVoList.SwitchVo> list) {
        // Overwrites the whole stored list; entries not in the new list are no longer found.
        SuningSP.getInstance().putPreferencesVal(
                SettingServiceConstants.KEY_SWITCH_LIST, switchListToJson(list));
    }

    //获取认证权限的等级的dbVersion
    public static int getAuthDbVersion() {

        // Returns 0 when no version has ever been saved.
        return SuningSP.getInstance().getPreferencesVal("authoritydb_version", 0);

    }

    //保存认证权限的等级的dbVersion
    public static void setAuthDbVersion(int dbVersion) {

        SuningSP.getInstance().putPreferencesVal("authoritydb_version", dbVersion);

    }

    /**
     * desc 从保存的json字符串获取开关列表
     */
    public static List<SwitchVoList.SwitchVo> getSwitchList() {
        String json = SuningSP.getInstance().getPreferencesVal(
                SettingServiceConstants.KEY_SWITCH_LIST, "");

        // An absent preference reads as the "" default, so getSwitchList returns null and every
        // switch counts as closed.
        if (!TextUtils.isEmpty(json)) {
           return switchJsonToList(json);
        }

        return null;
    }

    /**
     * desc 开关列表转换为json字符串
     */
    private static String switchListToJson(List<SwitchVoList.SwitchVo> list) {
        return GsonHelper.toJson(list);
    }

    /**
     * desc 开关json字符串转换为列表
     */
    private static List<SwitchVoList.SwitchVo> switchJsonToList(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds SwitchVo
        // objects instead of generic maps.
        List<SwitchVoList.SwitchVo> list =
                gson.fromJson(json, new TypeToken<List<SwitchVoList.SwitchVo>>() {
                }.getType());

        return list;
    }

}
