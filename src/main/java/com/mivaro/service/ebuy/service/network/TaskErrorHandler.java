/*
 * Turns a failed network request into one numeric code for reporting. Status codes of 100 or more
 * are returned as they are. Otherwise the code is derived from the timeout type or from the cause
 * of the wrapped VolleyError.
 */
package com.mivaro.service.ebuy.service.network;

import com.android.volley.VolleyError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningTimeoutError;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.conn.HttpHostConnectException;

/**
 * 异常请求处理器，自定义所有异常处理响应码
 *
 */
public class TaskErrorHandler {

    /**
     * 未知异常，默认处理方式
     */
    public static final int ERROR_UNKNOWN = 100;

    /**
     * 主机未知，域名解析异常
     */
    public static final int ERROR_UNKNOWN_HOST = 101;

    /**
     * 主动超时，配置的最大超时时间时间到
     */
    public static final int ERROR_CONNECT_TIMEOUT = 102;

    /**
     * 被动超时，连接超时
     */
    public static final int ERROR_SOCKET_TIMEOUT = 103;

    /**
     * 网络接口socket，ip、端口设置出错
     */
    public static final int ERROR_SOCKET_EXCEPTION = 104;

    /**
     * httpclient的下层连接模块运行时错误 其他http异常
     */
    public static final int ERROR_HTTP_HOST_CONNECT_EXCEPTION = 105;

    /**
     * 连接异常
     */
    public static final int ERROR_CONNECT_EXCEPTION = 199;


    /**
     * 处理网络返回的错误，转换成统计的code
     *
     * @param error 网络请求返回的异常实体
     * @return
     */
    public static int handleTaskError(SuningNetError error) {
        // A null error and any cause not matched below both give ERROR_UNKNOWN (100).
        if (error == null) {
            return ERROR_UNKNOWN;
        }

        // Any HTTP-style status at or above 100, for example 404, comes back unchanged. Lower
        // values fall through to the exception checks below.
        if (error.statusCode >= 100) {
            return error.statusCode;
        }

        final VolleyError volleyError = error.error;

        if (volleyError instanceof SuningTimeoutError) {
            // An errorType of 1 gives ERROR_CONNECT_TIMEOUT (102); every other timeout type gives
            // ERROR_SOCKET_TIMEOUT (103).
            int errorType = ((SuningTimeoutError) volleyError).errorType;
            if (errorType == 1) {
                return ERROR_CONNECT_TIMEOUT;
            } else {
                return ERROR_SOCKET_TIMEOUT;
            }
        }

        Throwable throwable = volleyError.getCause();

        if (throwable == null) {
            return ERROR_UNKNOWN;
        }

        // The branches are tested in order and the first instanceof match wins, so an exception
        // matching more than one class gets the code of the earliest branch.
        if (throwable instanceof UnknownHostException) {
            return ERROR_UNKNOWN_HOST;
        } else if (throwable instanceof SocketException) {
            return ERROR_SOCKET_EXCEPTION;
        } else if (throwable instanceof HttpHostConnectException) {
            return ERROR_HTTP_HOST_CONNECT_EXCEPTION;
        } else if (throwable instanceof ConnectException) {
            return ERROR_CONNECT_EXCEPTION;
        }

        return ERROR_UNKNOWN;
    }

}
