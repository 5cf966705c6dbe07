/*
 * Static helpers for comparing location data. They match address names by prefix, find a district
 * by name or code, compare town codes according to their length, compare whole addresses field by
 * field, and read the last stored location. The district name search calls the prefix comparison
 * once for each list entry. No state is kept between calls, and each helper returns false or null
 * when a required input is null or empty.
 */
package com.mivaro.service.ebuy.service.location.util;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;
import com.mivaro.service.ebuy.service.location.localization.LocationDataDelivery;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.model.Town;

import java.util.List;

/**
 * 定位工具类
 *
 */
public class LocationUtil {

    /**
     * 验证两个地址名称是否相同
     *
     * @param name1 地址1
     * @param name2 地址2
     */
    public static boolean isAddressNameEquals(String name1, String name2) {
        boolean equal = false;
        if (!TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
            // Two names match when the shorter one is a prefix of the longer one, so "AB" matches
            // "ABC". Names of equal length fall through to the else branch, where only exact
            // equality matches.
            if (name1.length() > name2.length()) {
                equal = name1.startsWith(name2);
            } else {
                equal = name2.startsWith(name1);
            }
        }
        return equal;
    }

    /**
     * 验证待验证的区县名称是否在区县列表中
     *
     * @param districtName      区县名称
     * @param districtModelList 区县列表
     * @return 区县信息，如果为空则无此区县
     */
    public static District isDistrictNameEquals(String districtName, List<District> districtModelList) {
        District districtModel = null;
        // Returns the first district whose name prefix-matches, so list order decides the result
        // when several match. Returns null when nothing matches or an input is empty.
        if (!TextUtils.isEmpty(districtName) && districtModelList != null && !districtModelList.isEmpty()) {
            for (District item : districtModelList) {
                if (LocationUtil.isAddressNameEquals(districtName, item.getName())) {
                    return item;
                }
            }
        }
        return districtModel;
    }

    /**
     * 是否城镇编码相同
     *
     * @param townCode1 城镇编码
     * @param townCode2 城镇编码
     * @return 编码长度为7时与midTownCode相符，或长度为2时与pdCode相符，则返回true
     */
    public static boolean isTownCodeEquals(String townCode1, Town townCode2) {
        boolean equal = false;
        if (!TextUtils.isEmpty(townCode1) && townCode2 != null) {
            // The length of the code picks the Town field it is checked against. Any length other
            // than 7 or 2, for example 5, matches nothing and stays false.
            if (townCode1.length() == 7) {
                equal = townCode1.equals(townCode2.getMidTownCode());
            } else if (townCode1.length() == 2) {
                equal = townCode1.equals(townCode2.getPdCode());
            }
        }
        return equal;
    }

    /**
     * 获取上一次的定位数据
     *
     * @param context 公共上下文
     * @return 定位数据集
     */
    public static EBuyLocation getLastLocationData(Context context) {
        EBuyLocation entry = null;
        // A null context yields null without creating a LocationDataDelivery. A new delivery
        // object is built on every call.
        if (context != null) {
            LocationDataDelivery dataDelivery = new LocationDataDelivery(context);
            entry = dataDelivery.getLastLocationData();
        }
        return entry;
    }

    /**
     * 通过lesCode查询区县数据模型
     *
     * @param districtLesCode5 区县lesCode
     * @param data             数据集合
     * @return 区县数据信息
     */
    public static District getDistrictByLesCode(String districtLesCode5, List<District> data) {
        District model = null;
        // Linear scan using exact, case-sensitive equality on getLesDistrictCode5. The first hit
        // wins, and an empty list or no match returns null.
        if (!TextUtils.isEmpty(districtLesCode5) && data != null) {
            District district;
            int length = data.size();
            for (int i = 0; i < length; i++) {
                district = data.get(i);
                if (districtLesCode5.equals(district.getLesDistrictCode5())) {
                    return district;
                }
            }
        }

        return model;
    }

    /**
     * 判断两个地址信息是否相同
     *
     * @param address1 地址1
     * @param address2 地址2
     * @return 地址信息相同，则返回true
     */
    public static boolean addressEquals(SNAddress address1, SNAddress address2) {
        boolean equal = false;
        try {
            if (address1 != null && address2 != null) {
                // All four fields must be equal: city PD code, district code, POI id and POI name.
                // A null field on address1 throws NullPointerException, which the catch logs, so
                // the result stays false. A null field on address2 just makes equals return false.
                if (address1.getCityPDCode().equals(address2.getCityPDCode())
                        && address1.getDistrictlesCode().equals(address2.getDistrictlesCode())
                        && address1.getPoiId().equals(address2.getPoiId())
                        && address1.getPoiName().equals(address2.getPoiName())) {
                    equal = true;
                }
            }
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
        return equal;
    }
}
