/*
 * Maps a Volley error to a Chinese user message by testing its type in a fixed order.
 * NoConnectionError is a subclass of NetworkError, so it must be tested first or it would get the
 * generic network message.
 */
package com.mivaro.epa_plugin.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.mivaro.epa_plugin.EPAFusionState;

public class NetErrorMessages {
    /**
     * 根据请求返回的异常，得到对应的异常提示
     *
     * @param error
     * object error
     * @return String 异常提示信息
     */
    public static String getErrorMessage(Object error) {

        if (error instanceof TimeoutError) {
            return "联网超时，请稍后再试";
        }

        if (error instanceof NoConnectionError) {
            return "网络连接不可用，请检查手机是否联网";
        }

        if (error instanceof NetworkError) {
            return "当前网络不佳，请稍后再试";
        }

        if (error instanceof ParseError) {
            return "系统繁忙，请稍后再试(N601)";
        }

        // ServerError and AuthFailureError show the HTTP status, for example 503 gives "(N503)".
        // Any other type, including null, falls through to the last message.
        if (isServerError(error)) {
            Context context = EPAFusionState.getContext();
            String errorMsg = getServerErrorMessage(error, context);
            return errorMsg;
        }

        return "网速不给力";

    }

    private static boolean isServerError(Object error) {
        return error instanceof ServerError || error instanceof AuthFailureError;
    }

    private static String getServerErrorMessage(Object error, Context context) {
        // The cast holds because isServerError admits only two VolleyError subclasses.
        NetworkResponse response = ((VolleyError) error).networkResponse;

        if (response != null) {
            return String.format("系统繁忙，请稍后再试(N%1$d)", response.statusCode);
        }

        // A server-type error with no network response gets the same text as a NetworkError.
        return "当前网络不佳，请稍后再试";
    }
}
