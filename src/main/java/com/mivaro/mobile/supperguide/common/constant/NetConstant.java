/*
 * Holds network result codes: string success and fail flags, the "000000" success code, two int
 * error codes and, in ServerResponse, a message text paired with a number for each kind of failed
 * server call.
 */
package com.mivaro.mobile.supperguide.common.constant;

/**
 * Description : 网络处理 常量类
 */

public class NetConstant {
    /**
     * Two-value result flags, separate from the six-digit success code below.
     */
    public static final String CODE_SUCCESS = "1";
    public static final String CODE_FAIL = "0";
    public static final String NET_RESULT_SUCCESS = "000000";
    /**
     * 获取积分错误码
     */
    public static final int INTERGRAL_ERROR_MSG = 4002;
    public static final int SEND_LOGIN = 5015;

    /**
     * 处理服务器统一返回结果
     */
    public static final class ServerResponse {
        /**
         * 类型转换错误
         */
        public static final String MSG_TYPE_TRANS_ERROR = "类型转换错误";
        /**
         * Each message in this class pairs with the code declared next to it; the codes run from
         * 21 to 26 and each is used once.
         */
        public static final int MSG_TYPE_TRANS_ERROR_CODE = 26;
        /**
         * 接口业务调用失败
         */
        public static final String MSG_BUSINESS_INVOKE_FAIL = "接口业务调用失败";
        public static final int MSG_BUSINESS_INVOKE_FAIL_CODE = 24;
        /**
         * 服务器返回结果解析为空
         */
        public static final String MSG_SERVER_RETURN_NULL = "服务器返回结果解析为空";
        public static final int MSG_SERVER_RETURN_NULL_CODE = 25;
        /**
         * 接口错误,服务器未响应
         */
        public static final String MSG_SERVER_ERROR = "服务器未响应";
        public static final int MSG_SERVER_ERROR_CODE = 22;
        /**
         * 接口调用失败
         */
        public static final int MSG_SERVER_INVOKE_ERROR_CODE = 23;
        /**
         * This pair declares its code before its message, the reverse of the other pairs.
         */
        public static final String MSG_SERVER_INVOKE_ERROR = "接口调用失败";
        /**
         * 网络异常
         */
        public static final String MSG_NET_ERROR = "网络通讯异常";
        public static final int MSG_NET_ERROR_CODE = 21;
    }
}
