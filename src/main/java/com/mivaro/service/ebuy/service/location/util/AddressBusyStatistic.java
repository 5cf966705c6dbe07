/*
 * Reports address anomalies to the Cloudytrace business-exception statistics. The PD-code methods
 * first test the address with isIllegalLesAddress and report only when a province, city or
 * district PD code is empty or the address is null. The compensation methods report every call.
 * Each report builds a text detail from the addresses' JSON, logs it when logging is on, and
 * passes it through fail and then statistic. Those steps add module "snaddress", the
 * LocationService class name, an empty interface name, an error code per case and a null trace id.
 */
package com.mivaro.service.ebuy.service.location.util;

import android.text.TextUtils;

import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.LocationService;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.statistics.CloudytraceStatisticsProcessor;

import java.util.Map;

/**
 * 地址运营统计数据
 */

public class AddressBusyStatistic {
    private static final String TAG = "AddressBusyStatistic";
    /**
     * Module name attached to every report sent from this class.
     */
    private static final String MODULE_NAME = "snaddress";

    // ====用于错误统计========================================
    /**
     * 地址初始化 pd编码补偿
     */
    private static final String CODE_INIT_ADDRESS = "basic-init-address-1001";//地址初始化接口 pd编码补偿
    private static final String CODE_UPDATE_ADDRESS = "basic-update-address-1001";//地址更新接口 pd编码补偿
    private static final String CODE_UPDATE_O2O_ADDRESS = "basic-O2OAddress-20001";//O2O地址更新pd编码补偿

    //地址更新补偿数据
    private static final String ERROR_CODE_UPDATE_FAILER = "basic-address-20011";//地址更新补偿失败
    /**
     * Both compensation outcomes, success included, are sent through fail as business-exception
     * records and differ only by code and detail.
     */
    private static final String ERROR_CODE_UPDATE_SUCCESS = "basic-address-20010";//地址更新补偿成功

    /**
     * 地址初始化 pd编码异常统计
     *
     * @param initAddress
     */
    public static void setInitAddressData(SNAddress initAddress) {
        // A null address counts as illegal, so it is reported with only the "initAddress = "
        // header in the detail.
        if (isIllegalLesAddress(initAddress)) {
            StringBuilder builder = new StringBuilder();
            builder.append("initAddress = ").append("\n");
            if (initAddress != null) {
                builder.append(initAddress.toJSONString()).append("\n");
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, builder.toString());
            }

            // The task argument is null, so getTraceId yields a null trace id.
            fail(MODULE_NAME, LocationService.class.getName(), "", CODE_INIT_ADDRESS,
                    builder.toString(), null);
        }
    }

    /**
     * 地址更新 pd编码异常统计
     *
     * @param updateAddress
     */
    public static void setUpdateAddressData(SNAddress updateAddress) {
        if (isIllegalLesAddress(updateAddress)) {
            StringBuilder builder = new StringBuilder();
            builder.append("updateAddress = ").append("\n");
            if (updateAddress != null) {
                builder.append(updateAddress.toJSONString()).append("\n");
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, builder.toString());
            }

            // Shares CODE_UPDATE_ADDRESS with the two-argument overload; the two reports differ
            // only in their detail text.
            fail(MODULE_NAME, LocationService.class.getName(), "", CODE_UPDATE_ADDRESS,
                    builder.toString(), null);
        }
    }

    /**
     * 地址更新 pd编码异常统计
     *
     * @param updateAddress
     */
    public static void setUpdateAddressData(SNAddress updateAddress, SNAddress updateAfterAddress) {
        // Only the address before the update is checked; updateAfterAddress appears in the detail
        // but never triggers a report.
        if (isIllegalLesAddress(updateAddress)) {
            StringBuilder builder = new StringBuilder();
            builder.append("updateAddress = ").append("\n");
            if (updateAddress != null) {
                builder.append(updateAddress.toJSONString()).append("\n");
            }
            builder.append("updateAfterAddress = ").append("\n");
            if (updateAfterAddress != null) {
                builder.append(updateAfterAddress.toJSONString()).append("\n");
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, builder.toString());
            }

            fail(MODULE_NAME, LocationService.class.getName(), "", CODE_UPDATE_ADDRESS,
                    builder.toString(), null);
        }
    }

    /**
     * O2O地址更新 pd编码异常统计
     *
     * @param oldO2OAddress
     * @param verifyO2OAddress
     */
    public static void setUpdateO2OAddressData(SNAddress oldO2OAddress, SNAddress verifyO2OAddress) {
        if (isIllegalLesAddress(oldO2OAddress)) {//这里只检查地址要素
            StringBuilder builder = new StringBuilder();
            builder.append("oldO2OAddress = ").append("\n");
            if (oldO2OAddress != null) {
                builder.append(oldO2OAddress.toJSONString()).append("\n");
            }
            // The second address is labelled "newUpdateO2OAddress" in the detail, not by its
            // parameter name.
            builder.append("newUpdateO2OAddress = ").append("\n");
            if (verifyO2OAddress != null) {
                builder.append(verifyO2OAddress.toJSONString()).append("\n");
            }
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, builder.toString());
            }

            fail(MODULE_NAME, LocationService.class.getName(), "", CODE_UPDATE_O2O_ADDRESS,
                    builder.toString(), null);
        }
    }

    /**
     * 判断传入的地址 los编码是否正常.
     *
     * @param address address
     * @return boolean true 是非法的，false表示合法的
     */
    private static boolean isIllegalLesAddress(SNAddress address) {
        if (address == null) {
            return true;
        }
        // True when any of the three PD codes is empty. For example, province "A", city "B" and
        // district "" gives true && true && false = false, and the negation makes the address
        // illegal.
        return !(!TextUtils.isEmpty(address.getProvincePDCode())
                && !TextUtils.isEmpty(address.getCityPDCode()) && !TextUtils
                .isEmpty(address.getDistrictPDCode()));
    }


    // ===服务端地址更新补偿的统计===================================
    /**
     * 地址错误数据补偿失败（服务端补偿有异常数据的统计）
     */
    public static void setUpdateErrorData(SNAddress updateAddress) {
        // No PD-code check here: every call is reported. The lines are separated with "\r\n"
        // instead of "\n".
        StringBuilder builder = new StringBuilder();
        builder.append("地址更新补偿失败\r\n");
        builder.append("updateAddress = ");
        if (updateAddress != null) {
            builder.append(updateAddress.toJSONString());
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, builder.toString());
        }
        fail(MODULE_NAME, LocationService.class.getName(), "", ERROR_CODE_UPDATE_FAILER,
                builder.toString(), null);
    }

    /**
     * 地址错误数据补偿成功（服务端补偿有异常数据的统计）
     */
    public static void setUpdateSuccessData(SNAddress oldAddress, SNAddress newAddress) {
        StringBuilder builder = new StringBuilder();
        builder.append("地址更新补偿成功\r\n");
        builder.append("oldAddress = ");
        if (oldAddress != null) {
            builder.append(oldAddress.toJSONString());
        }
        builder.append("\r\n newUpdateAddress = ");
        if (newAddress != null) {
            builder.append(newAddress.toJSONString());
        }
        if (SuningLog.logEnabled) {
            SuningLog.e(TAG, builder.toString());
        }
        fail(MODULE_NAME, LocationService.class.getName(), "", ERROR_CODE_UPDATE_SUCCESS,
                builder.toString(), null);
    }


    /**
     * Every report carries the fixed values "0" and "3" as apiCost and busiCost.
     */
    private static void fail(String moudle, String activity, String interfaceName,
                             String errCode, String errDetail, SuningNetTask task) {
        String traceId = getTraceId(task);
        statistic(moudle, activity, interfaceName, errCode, errDetail, "0", "3", traceId);
    }

    /**
     * The trace id is read from the task's request headers under "hiro_trace_id". It is null when
     * the task or its headers are missing, and every caller in this class passes a null task.
     */
    private static String getTraceId(SuningNetTask task) {
        if (task == null) {
            return null;
        }
        Map<String, String> responseHeaders = task.getRequestHeaders();
        if (responseHeaders == null) {
            return null;
        }
        return responseHeaders.get("hiro_trace_id");
    }


    private static void statistic(String module, String activity, String errInterface,
                                  String errCode, String errDetail, String apiCost, String busiCost,
                                  String hiroTraceId) {
        // The argument checks run only while logging is enabled, where a null module or errDetail,
        // or an empty activity, throws a RuntimeException. With logging off the values go straight
        // to the processor.
        if (SuningLog.logEnabled) {
            if (module == null) {
                throw new RuntimeException("module is null");
            }
            if (TextUtils.isEmpty(activity)) {
                throw new RuntimeException("activity is null");
            }
            if (errDetail == null) {
                throw new RuntimeException("errDetail is null");
            }
        }
        // Sends the eight values plus the fixed trailing argument "2".
        CloudytraceStatisticsProcessor.setBusiExceptionData(module, activity, errInterface,
                errCode, errDetail, apiCost, busiCost, hiroTraceId, "2");
    }
}
