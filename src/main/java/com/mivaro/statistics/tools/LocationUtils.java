/*
 * Fetches the device's province and city from an HTTP location service and stores them, or an
 * error code, through StatisticsService.setLocationData. requestLocation sends the request only
 * when statistics are ready, location is enabled and isLocationCodeZero is false. The static flag
 * locationEnabled then turns further requests off once a response reaches onSuccess, while errors
 * leave it on. Two helpers tidy the returned names: the province loses a trailing 省 and the city
 * gets the suffix that fits its kind of area.
 */
package com.mivaro.statistics.tools;

import android.text.TextUtils;

import com.mivaro.statistics.StatisticsService;
import com.mivaro.statistics.callback.ResultCallback2;
import com.mivaro.statistics.http.HttpRequests;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONObject;

public final class LocationUtils {

    /**
     * Cleared in onSuccess whatever the status, so a reply whose status is not 1 also stops later
     * requests; onError leaves it set, so a later call can retry.
     */
    private static boolean locationEnabled = true;

    /**
     * Empty input, null or the literal text "null" gives an empty string; one trailing 省 is
     * removed, e.g. "广东省" becomes "广东".
     */
    static String stripProvinceSuffix(final String province) {
        if (TextUtils.isEmpty(province) || "null".equals(province)) {
            return "";
        }
        if (province.endsWith("省")) {
            return province.substring(0, province.length() - 1);
        }
        return province;
    }

    /**
     * 常见的str后面加市就可以,其他特殊的单独列出来
     */
    static String normalizeCityName(final String city) {
        if (TextUtils.isEmpty(city) || "null".equals(city)) {
            return "";
        }
        // Maps short names to the full autonomous prefecture name; the map and both lists are
        // rebuilt on every call.
        final HashMap<String, String> hashMap2 = new HashMap<String, String>();
        hashMap2.put("昌吉", "昌吉回族自治州");
        hashMap2.put("博尔塔拉", "博尔塔拉蒙古自治州");
        hashMap2.put("巴音郭楞", "巴音郭楞蒙古自治州");
        hashMap2.put("克孜勒苏", "克孜勒苏柯尔克孜自治州");
        hashMap2.put("伊犁", "伊犁哈萨克自治州");

        hashMap2.put("德宏", "德宏傣族景颇族自治州");
        hashMap2.put("怒江", "怒江傈僳族自治州");
        hashMap2.put("迪庆", "迪庆藏族自治州");
        hashMap2.put("大理", "大理白族自治州");
        hashMap2.put("楚雄", "楚雄彝族自治州");

        hashMap2.put("红河", "红河哈尼族彝族自治州");
        hashMap2.put("文山", "文山壮族苗族自治州");
        hashMap2.put("西双版纳", "西双版纳傣族自治州");

        hashMap2.put("延边", "延边朝鲜族自治州");

        final List<String> mirAreaList = new ArrayList<>();
        mirAreaList.add("那曲");
        mirAreaList.add("阿里");
        mirAreaList.add("阿克苏");
        mirAreaList.add("喀什");
        mirAreaList.add("和田");
        final List<String> mirLmList = new ArrayList<>();
        mirLmList.add("兴安");
        mirLmList.add("锡林郭勒");
        mirLmList.add("阿拉善");
        // The checks run in a fixed order: the 盟 list, then the 地区 list, then the prefecture map,
        // then the default 市 suffix. E.g. "兴安" gives "兴安盟", "大理" gives "大理白族自治州", "杭州" gives
        // "杭州市", and "杭州市" is returned unchanged.
        if (mirLmList.contains(city)) {
            return city + "盟";
        }
        if (mirAreaList.contains(city)) {
            return city + "地区";
        }

        if (hashMap2.keySet().contains(city)) {
            return hashMap2.get(city);
        }

        if (!city.endsWith("市")) {
            return city + "市";
        }
        return city;
    }

    public static void requestLocation() {
        final StatisticsService httpPool = StatisticsService.getHttpPool();
        boolean enable = httpPool.isStatisticsReady() && httpPool.enableLocation && !httpPool.isLocationCodeZero;
        if (enable && locationEnabled) {
            // A stored public IP is appended as the ip query parameter exactly as stored; an empty
            // one sends the request with no parameter.
            final String publicIP = StatisticsService.getHttpPool().getLocalStorage().get("publicIP", "");
            final String url = TextUtils.isEmpty(publicIP) ? "https://location.example/app/ip.do"
                    : "https://location.example/app/ip.do?ip=" + publicIP;

            HttpRequests.get("location", url, new ResultCallback2() {
                @Override
                public void onSuccess(String json) {
                    try {
                        JSONObject result = new JSONObject(json);
                        // Status 1 stores the province and city with code "1"; any other status
                        // stores empty fields with code "107".
                        if (result.optInt("status") == 1) {
                            String province = stripProvinceSuffix(result.getString("provinceName"));
                            String city = normalizeCityName(result.getString("cityName"));
                            TraceLog.debug("定位成功：province:" + province + "，city:" + city);
                            StatisticsService.getHttpPool().setLocationData("", "", province, city, "", "", "1");
                        } else {
                            StatisticsService.getHttpPool().setLocationData("", "", "", "", "", "", "107");
                        }
                    } catch (Exception e) {
                        // A parse failure, such as a missing provinceName, is only logged and
                        // stores nothing, but the flag below is still cleared.
                        TraceLog.logThrowableWithTag("MyLocationManager", e);
                    }
                    locationEnabled = false;
                }

                @Override
                public void onError(int statusCode, Throwable throwable) {
                    String code;
                    // A positive statusCode maps to "197" whatever the throwable is. IOException
                    // is tested after the more specific types, because UnknownHostException and
                    // SocketTimeoutException are IOException subclasses and would otherwise map to
                    // "199". Anything else, including a null throwable, gives "198".
                    if (statusCode > 0) {
                        code = "197";
                    } else if (throwable instanceof UnknownHostException) {
                        code = "101";
                    } else if (throwable instanceof SocketTimeoutException) {
                        code = "103";
                    } else if (throwable instanceof ConnectTimeoutException) {
                        code = "102";
                    } else if (throwable instanceof IOException) {
                        code = "199";
                    } else {
                        code = "198";
                    }
                    StatisticsService.getHttpPool().setLocationData("", "", "", "", "", "", code);
                    TraceLog.warnWithTag("MyLocationManager", "localCode: " + code, new Object[0]);
                }
            });
        }


    }
}
