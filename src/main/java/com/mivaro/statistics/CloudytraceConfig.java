/*
 * Holds process-wide SDK settings in static fields: three boolean switches and two listener
 * references, each read and written through a plain static getter and setter pair with no locking
 * or validation. Defaults apply until a setter runs: fatal-exception capture off, both error
 * filters on, both listeners null, so callers of the getters must handle null.
 */
package com.mivaro.statistics;

public class CloudytraceConfig {
    /** 捕获致命异常开关 */
    private static boolean catchFatalExceptionFlag = false;
    /** 是否打开小程序错误过滤 */
    private static boolean miniProgramFilterFlag = true;
    /** 是否打开业务异常错误过滤*/
    private static boolean busiErrorFilterFlag = true;
    /** 采样率获取结果回调监听 */
    private static CloudytraceListener cloudytraceListener;
    /**
     * Starts null like the sampling listener; within this class only its setter assigns it.
     */
    private static ManuallySpecifyListener manuallySpecifyListener;

    public static boolean isCatchFatalExceptionFlag() {
        return catchFatalExceptionFlag;
    }

    public static void setCatchFatalExceptionFlag(boolean catchFatalExceptionFlag) {
        CloudytraceConfig.catchFatalExceptionFlag = catchFatalExceptionFlag;
    }

    public static boolean isMiniProgramFilterFlag() {
        return miniProgramFilterFlag;
    }

    public static void setMiniProgramFilterFlag(boolean miniProgramFilterFlag) {
        CloudytraceConfig.miniProgramFilterFlag = miniProgramFilterFlag;
    }

    public static boolean isBusiErrorFilterFlag() {
        return busiErrorFilterFlag;
    }

    public static void setBusiErrorFilterFlag(boolean busiErrorFilterFlag) {
        CloudytraceConfig.busiErrorFilterFlag = busiErrorFilterFlag;
    }

    public static CloudytraceListener getCloudytraceListener() {
        return cloudytraceListener;
    }

    /**
     * Replaces any earlier listener; passing null clears it, and getCloudytraceListener then
     * returns null.
     */
    public static void setCloudytraceListener(CloudytraceListener cloudytraceListener) {
        CloudytraceConfig.cloudytraceListener = cloudytraceListener;
    }

    public static ManuallySpecifyListener getManuallySpecifyListener() {
        return manuallySpecifyListener;
    }

    public static void setManuallySpecifyListener(ManuallySpecifyListener manuallySpecifyListener) {
        CloudytraceConfig.manuallySpecifyListener = manuallySpecifyListener;
    }
}
