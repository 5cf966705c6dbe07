/*
 * Callback contract for the outcome of a sampling-rate fetch: implementers receive a numeric
 * result code matching CloudytraceListenerResult, the custom rule string and the two log sampling
 * flags.
 */
package com.mivaro.statistics;

import com.mivaro.statistics.tools.TraceLog;

public interface CloudytraceListener {

    /**
     * @param resultCode 采样率获取结果状态码，枚举：CloudytraceListenerResult
     * @param customSamplingRule 自定义采样规则
     * @param isLogSampling 非急时采样率
     * @param isUrgentLogSampling 急时采样率
     */
    void getCustomSamplineRule(int resultCode, String customSamplingRule, boolean isLogSampling, boolean isUrgentLogSampling);

    /**
     * 采样率获取结果状态码
     */
    enum CloudytraceListenerResult {

        /** 成功 */
        SUCCESS(0),
        /**失败，本地保存*/
        FAILED(1) ;

        /**
         * Numeric value passed as resultCode: 0 for SUCCESS, 1 for FAILED.
         */
        private int code;

        CloudytraceListenerResult(int code){
            this.code = code ;
        }

        public final int getCode(){
            return code ;
        }

    }

    /**打印采样率获取结果日志*/
    class CloudytraceSimpleListener implements CloudytraceListener{
        @Override
        public void getCustomSamplineRule(int resultCode, String customSamplingRule, boolean isLogSampling, boolean isUrgentLogSampling) {
            // Only code 1 is labelled as the locally saved rule; any other value, including 0, is
            // labelled a server request.
            TraceLog.debug("采样率获取回调结果： resultCode " + resultCode + " ---->" + (resultCode == 1 ? "本地之前保存": "服务端请求") + " 日志急时采样率:" + isUrgentLogSampling + " 非急时采样率：" + isLogSampling);
        }
    }
}
