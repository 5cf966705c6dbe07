/*
 * Static helpers for address screens: loose matching between area names, checks on town lists and
 * special town entries, municipality detection by province name, validation of a located position,
 * and reading feature switches that default to on. isDistrictNameEquals builds on
 * isAddressNameEquals to scan a district list. The switch readers each compare the stored value
 * with "1". One helper sends a fixed exposure statistics event for the address popup.
 */
package com.mivaro.mobile.ebuy.snaddress.util;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.module.Module;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.model.Area;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址工具。
 */
public class AreaUtil {

    /**
     * 判断两个地址名称是否相同。
     *
     * @param name0 名称0
     * @param name1 名称1
     * @return <b>true</b>:相同;
     * <p><b>false</b>:不同。
     */
    public static boolean isAddressNameEquals(String name0, String name1) {
        // Null or empty names never match, even when both are empty.
        if (TextUtils.isEmpty(name0) || TextUtils.isEmpty(name1)) {
            return false;
        }

        // A prefix match: the longer name must start with the shorter one, so "北京市" and "北京"
        // match, while names of equal length match only when identical.
        return name0.length() > name1.length() ? name0.startsWith(name1) : name1
                .startsWith(name0);
    }

    /**
     * 是否只有一个街道。
     *
     * @param townList 街道集合
     * @return <b>true</b>:只有一个街道
     * <p><b>false</b>:没有或有多个街道
     */
    public static boolean isOnlyOneTown(List<Town> townList) {
        return townList != null && !townList.isEmpty() && townList.size() == 1;
    }

    /**
     * 判断是否为特殊街道。
     *
     * @param area 地址
     * @return <b>true</b>:是特殊街道
     * <p><b>false</b>:不是特殊街道
     */
    public static boolean isSpecialTown(Area area) {
        if (area != null && area instanceof Town) {
            Town town = (Town) area;
            String townNo = town.getPdCode();
            String townName = town.getName();

            // A town is special when its name is one of these five names or its code is "00" or
            // "99"; any area that is not a Town, or is null, is never special.
            if ("全区".equals(townName) || "全境".equals(townName) || "主城区".equals(townName)
                    || "暂不选择".equals(townName) || "县城".equals(townName) || "00".equals(townNo)
                    || "99".equals(townNo)) {

                return true;
            }

        }
        return false;
    }

    /**
     * 判断是否为直辖市。
     *
     * @param snAddress 地址
     * @return <b>true</b>直辖市
     * <p><b>false</b>不是直辖市
     */
    public static boolean isDirectCity(SNAddress snAddress) {
        return snAddress != null && isDirectCity(snAddress.getProvinceName());
    }

    /**
     * 判断是否为直辖市。
     *
     * @param provinceName 名称
     * @return <b>true</b>直辖市
     * <p><b>false</b>不是直辖市
     */
    public static boolean isDirectCity(String provinceName) {
        // Uses contains rather than equals, so names with a suffix such as "上海市" also qualify.
        return !TextUtils.isEmpty(provinceName) &&
                (provinceName.contains("北京") ||
                        provinceName.contains("天津") ||
                        provinceName.contains("重庆") ||
                        provinceName.contains("上海")
                );
    }

    /**
     * 统计：切地址弹出的曝光统计
     */
    public static void exposeAddress() {
        Map<String, String> map = new HashMap<>();
        // The page, module and element ids are fixed, so every call sends the same exposure event.
        map.put("pageid", "afpjRQsaab");
        map.put("modid", "address_pop");
        map.put("eleid", "show");
        StatisticsProcessor.setCustomEvent("exposure", map);
    }

    /**
     * 在区列表中查找名称与给定名称相同的区
     *
     * @param name 区名称
     * @param districtList 区集合
     * @return 匹配的区，没有则为null
     */
    public static District isDistrictNameEquals(String name, List<District> districtList) {
        if (TextUtils.isEmpty(name) || districtList == null || districtList.isEmpty()) {
            return null;
        }
        // Returns the first district whose name prefix-matches, so list order decides the winner
        // when several match; a district with an empty name never matches.
        for (District district : districtList) {
            if (AreaUtil.isAddressNameEquals(name, district.getName())) {
                return district;
            }
        }
        return null;
    }

    /**
     * 是否显示定位功能（可控的开关）
     *
     * @param mContext 上下文
     * @return 开关是否打开
     */
    public static boolean isShowLocation(Context mContext) {
        if (mContext == null) {
            return false;
        }
        // The switch defaults to "1", so the feature shows unless a different value is stored; a
        // null context returns false before any switch is read.
        String isShowLocation = SwitchManager.getInstance(mContext).getSwitchValue("lookfor1timezujian", "1");
        return "1".equals(isShowLocation);
    }

    /**
     * 选Poi开关
     *
     * @return 开关是否打开
     */
    public static boolean isSelectPoiAddress() {
        // Reads through the application context, so no caller context is needed; the same
        // default-on rule applies.
        String isSelectPoiAddress =
                SwitchManager.getInstance(Module.getApplication()).getSwitchValue("o2oAddress",
                        "1");
        return "1".equals(isSelectPoiAddress);
    }

    /**
     * 判断定位信息是否正确
     *
     * @param location 定位信息
     * @return 省、市、区信息是否齐全
     */
    public static boolean isLocationValid(EBuyLocation location) {

        if (location == null) {
            return false;
        }

        if (SuningLog.logEnabled) {
            SuningLog.e("isLocationValid", location.toString());
        }

        // All six fields, the province, city and district names and codes, must be non-empty; any
        // single empty field makes the location invalid.
        return !(TextUtils.isEmpty(location.province) ||
                TextUtils.isEmpty(location.provincePDCode) ||
                TextUtils.isEmpty(location.cityName) ||
                TextUtils.isEmpty(location.cityCodePd) ||
                TextUtils.isEmpty(location.district) ||
                TextUtils.isEmpty(location.districtLesCode)
        );
    }

    /**
     * 查询地址标签开关
     *
     * @return 开关是否打开
     */
    public static boolean isQueryReceiverLabels() {
        // Default-on like the other switches: any stored value other than "1" turns label querying
        // off.
        String isQueryReceiverLabels =
                SwitchManager.getInstance(Module.getApplication()).getSwitchValue("useNewAddressRequest",
                        "1");
        return "1".equals(isQueryReceiverLabels);
    }


}
