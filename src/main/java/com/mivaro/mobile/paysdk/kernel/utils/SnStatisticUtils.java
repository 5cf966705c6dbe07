/*
 * Sends cashier analytics through CustomStatisticsProxy and does nothing while
 * KernelConfig.isStatisticOn() is false. Each of start, success, fail and log fixes a status code,
 * fills the fields it lacks with empty strings and hands off to base, which packs seven values
 * into one map under fixed keys. The click-event methods filter on whether the data contains "/",
 * pick the rule by PayKernelApplication.isEbuy(), and may add the merchant number.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.mivaro.mobile.epa.statistic.CustomStatisticsProxy;
import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

import java.util.HashMap;
import java.util.Map;

/***
 *  收银台统计
 */
public class SnStatisticUtils {
    private static final String STATUS_LOG = "0";
    private static final String STATUS_START = "1";
    private static final String STATUS_SUCCESS = "2";
    private static final String STATUS_FAIL = "3";

    public static void start(String module) {
        base(STATUS_START, module, 0, "", "", "", "");
    }

    public static void success(String module, long cost) {
        base(STATUS_SUCCESS, module, cost, "", "", "", "");
    }

    /**
     * Only failures look up the host IP and send it as erouterip; the other statuses send an empty
     * string.
     */
    public static void fail(String module, String interfaceUrl, String errcode, String errorDetail) {
        String routeIP = DeviceInfoUtil.getHostIp();
        base(STATUS_FAIL, module, 0, interfaceUrl, errcode, errorDetail, routeIP);
    }

    public static void log(String module, String detail) {
        base(STATUS_LOG, module, 0, "", "", detail, "");
    }

    public static void log(String module, String interfaceUrl, String errcode, String errorDetail) {
        base(STATUS_LOG, module, 0, interfaceUrl, errcode, errorDetail, "");
    }

    @SuppressLint("UseSparseArrays")
    private static void base(String status, String module, long cost, String interfaceUrl, String errcode, String errorDetail, String routeIP) {
        if (!KernelConfig.isStatisticOn()) {
            return;
        }
        // The keys are fixed. Cost is stored as a boxed long and the other six values are strings.
        Map<String, Object> clickData = new HashMap<>();
        clickData.put("estatus", status);
        clickData.put("emodule", module);
        clickData.put("ecost", cost);
        clickData.put("eif", interfaceUrl);
        clickData.put("eerrcode", errcode);
        clickData.put("eerrdetail", errorDetail);
        clickData.put("erouterip", routeIP);
        CustomStatisticsProxy.setCustomData("IPCC", "SNmobile4", clickData,true);
    }

    /***
     *  统计点击事件
     * @param eventLabel 方法标签
     * @param data 统计数据
     */
    public static void setCustomEventOnClick(String eventLabel, String data) {
        // Public click events use the merchant branch; setCommonCustomEventOnClick passes false so
        // that the merchant number is never appended.
        setCustomEventOnClick(eventLabel, data,true);
    }

    public static void setCommonCustomEventOnClick(String eventLabel, String data) {
        setCustomEventOnClick(eventLabel, data,false);
    }

    /**
     * Both map-based events set the proxy's start flag before reporting, and they skip the
     * isStatisticOn check.
     */
    public static void setClickEvent(Map<String, String> clickData){
        CustomStatisticsProxy.setIsStart(true);
        CustomStatisticsProxy.setClickEvent(clickData);
    }

    public static void setExposureEvent(Map<String, String> clickData){
        CustomStatisticsProxy.setIsStart(true);
        CustomStatisticsProxy.setExposureEvent(clickData);
    }

    private static void setCustomEventOnClick(String eventLabel, String data,boolean isMerchant) {
        if (!KernelConfig.isStatisticOn()) {
            return;
        }
        // In isEbuy mode only data containing "/" is sent; the other mode sends only data without
        // it.
        if (PayKernelApplication.isEbuy()) {
            /***
             * 如果是点击事件不包含"/"过滤打点
             */
            if (!data.contains("/")) {
                return;
            }
            // Drops the final character, so "a/b/" becomes "a/b". The data is never empty here
            // because it contains "/".
            data = data.substring(0, data.length() - 1);
            LogUtils.d("----SnStatisticUtils---setCustomEventOnClick--", data);
            CustomStatisticsProxy.setCustomEvent("click", eventLabel, data);
        } else {
            /***
             * 包含"/"过滤打点
             */
            if (data.contains("/")) {
                return;
            }
            // With a non-empty merchant number and isMerchant, label "L", data "d" and merchant
            // "M" are sent as "L$@$clickdetail" and "d$@$M".
            if (!TextUtils.isEmpty(PayKernelApplication.getMerchantNo())&&isMerchant) {
                CustomStatisticsProxy.setCustomEvent("click",eventLabel+"$@$clickdetail",data+"$@$"+ PayKernelApplication.getMerchantNo());
            }else {
                CustomStatisticsProxy.setCustomEvent("click", eventLabel, data);
            }
        }

    }

}
