/*
 * Converts les district and town codes between their 2-, 5- and 7-character forms by looking only
 * at the input length. A 7-character code is read as three characters of city, two of district and
 * two of town. A 5-character district code holds city plus district, and missing parts are filled
 * in with "01". Empty input or any other length falls back to the default, and each call logs its
 * input when logging is on.
 */
package com.mivaro.service.ebuy.service.location.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

/**
 * 处理les编码的
 */

public class AddressLesCodeUtil {
    private static final String TAG = "AddressPdCodeUtil";

    //获取les的两位区编码
    public static String getLesDistrictCode2(String districtLesCode) {
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "getLesDistrictCode2 lesDistrictCode = " + districtLesCode);
        }
        if (!TextUtils.isEmpty(districtLesCode)) {
            if (districtLesCode.length() == 7) {
                // Characters 3 and 4 are the district part: "ABCDEFG" gives "DE".
                return districtLesCode.substring(3, 5);
            }
            if (districtLesCode.length() == 5) {
                // The last two characters: "ABCDE" gives "DE".
                return districtLesCode.substring(3);
            }
            if (districtLesCode.length() == 2) {
                return districtLesCode;
            }
        }
        // Empty input, or a length other than 2, 5 or 7 such as 3 or 6, gives "01".
        return "01";
    }

    //获取les的五位区编码
    public static String getLesDistrictCode5(String cityLesCode, String districtLesCode) {
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "getLesDistrictCode5 lesDistrictCode = " + districtLesCode);
        }
        if (!TextUtils.isEmpty(districtLesCode)) {
            if (districtLesCode.length() == 5) {
                return districtLesCode;
            }
            if (districtLesCode.length() == 7) {
                return districtLesCode.substring(0, 5);
            }
            if (districtLesCode.length() == 2) {
                // The city code is prefixed as given: city "ABC" and district "DE" give "ABCDE".
                return cityLesCode + districtLesCode;
            }
        }
        return cityLesCode + "01";
    }

    //获取les的七位区编码
    public static String getLesDistrictCode7(String cityLesCode, String districtLesCode) {
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "getLesDistrictCode7 lesDistrictCode = " + districtLesCode);
        }
        if (!TextUtils.isEmpty(districtLesCode)) {
            if (districtLesCode.length() == 7) {
                return districtLesCode;
            }
            if (districtLesCode.length() == 5) {
                // "ABCDE" becomes "ABCDE01", with "01" as the town part.
                return districtLesCode + "01";
            }
            if (districtLesCode.length() == 2) {
                return cityLesCode + districtLesCode + "01";
            }
        }
        // Without a usable district code, both district and town default to "01", so city "ABC"
        // gives "ABC0101".
        return cityLesCode + "0101";
    }

    //获取les的两位城镇的编码
    public static String getLesTownCode2(String townLesCode) {
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "getLesTownCode2  lesTownCode = " + townLesCode);
        }
        if (!TextUtils.isEmpty(townLesCode)) {
            if (townLesCode.length() == 2) {
                return townLesCode;
            }
            if (townLesCode.length() == 7) {
                // The last two characters are the town part: "ABCDEFG" gives "FG". A 5-character
                // town code is not handled and falls back to "01".
                return townLesCode.substring(5);
            }
        }
        return "01";
    }

    //获取les的七位城镇的编码
    public static String getLesTownCode7(String cityLsCode, String districtLsCode, String townLsCode) {
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, "getLesTownCode7  lesTownCode = " + townLsCode);
        }
        if (!TextUtils.isEmpty(townLsCode)) {
            if (townLsCode.length() == 7) {
                return townLsCode;
            }
            if (townLsCode.length() == 2) {
                // The district is first reduced to two characters. City "ABC", district "ABCDE"
                // and town "FG" give "ABCDEFG".
                return cityLsCode + getLesDistrictCode2(districtLsCode) + townLsCode;
            }
        }
        return cityLsCode + getLesDistrictCode2(districtLsCode) + "01";
    }
}
