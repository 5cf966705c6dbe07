/*
 * Reports failure metrics for the SDK's exception statistics. fail tags its arguments with status
 * "3" and passes them to base. base forwards them to StatisticsProcessorUtil only when
 * KernelConfig has statistics on and the app is Ebuy or Epa; in every other case the call does
 * nothing.
 */
package com.mivaro.mobile.paysdk.kernel.utils;

import com.mivaro.mobile.paysdk.kernel.PayKernelApplication;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;

/**
 * Sdk数字埋点 异常指标工具类
 *
 */
public class SnExceptionStatisticUtils {
    public static final String SYS_ERROR = "1";//系统错误
    public static final String BUSI_ERROR = "2";//接口异常

    private static final String STATUS_START = "1";//开始
    private static final String STATUS_SUCCESS = "2";//成功
    private static final String STATUS_FAIL = "3";//失败

    /**
     * 失败
     *
     * @param code      错误码
     * @param detail    错误信息
     * @param cost      接口耗时
     * @param errorType 错误类型，1-系统性错误，2-接口错误
     */
    public static void fail(String moduleTag, String activity, String errInterface, String code, String detail, String cost, String errorType) {
        // errorType is expected to be SYS_ERROR or BUSI_ERROR, but it is passed on unchecked.
        base(STATUS_FAIL, moduleTag, activity, errInterface, code, detail, cost, errorType);
    }

    private static void base(String status, String module, String activity, String errInterface, String errCode, String errdetail, String cost, String errType) {
        if (!KernelConfig.isStatisticOn()) {
            return;
        }
        if (PayKernelApplication.isEbuy() || PayKernelApplication.isEpa()) {
            StatisticsProcessorUtil.setBusiExceptionData(module, activity, errInterface, errCode, errdetail, cost, status, "", errType);
        }
    }
}
