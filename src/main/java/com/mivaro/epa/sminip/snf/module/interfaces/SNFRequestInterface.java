package com.mivaro.epa.sminip.snf.module.interfaces;

import com.android.volley.Request;
import com.android.volley.Response;
import com.facebook.react.bridge.Callback;

/**
 * SNF请求接口
 *
 */

public interface  SNFRequestInterface<T> {
    /**
     * Message for missing request parameters. An implementation fixes T once, and the success
     * listener it builds must use the same T as the listener passed to buildRequest.
     */
    String FAIL_INFO_NONE_ARGUMENT="请求参数不能为空!";


    /**
     * 组装请求
     * @param method 请求类型
     * @param url 请求地址
     * @param successListener 成功回调
     * @param errorListener 失败回调
     * @param requestParams 请求参数
     * @param isSign 是否需要签名
     * @return
     */
    Request buildRequest(int method,String url,Response.Listener<T> successListener, Response.ErrorListener errorListener,final String requestParams,final boolean isSign);

    /**
     * 构建成功回调
     * @param mResponseListener 成功回调
     * @param mErrorListener 失败回调
     * @return
     */
    Response.Listener<T> buildSuccessResponseListener(final Callback mResponseListener, final Callback mErrorListener);

    /**
     * 构建失败回调
     * @param mResponseListener 成功回调
     * @param mErrorListener 失败回调
     * @return
     */
    Response.ErrorListener buildFailResponseListener(final Callback mResponseListener, final Callback mErrorListener);
}
