/*
 * Sends the identity-information change check to the trade server as a POST and reports the
 * outcome through IdInfoCheckCallback. checkIdInfo builds the URL, attaches the uom object and
 * queues the request through the no-cache path. The success listener wraps the result in
 * BaseResponse and branches on its response code.
 */
package com.mivaro.mobile.epa.primaryrealname.presenter;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyErrorHelper;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.NetworkKits.net.basic.UomBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.primaryrealname.bank.BaseResponse;
import com.mivaro.mobile.epa.primaryrealname.bank.PrimaryRealNameRequest;

/**
 * 身份信息更改验证
 */

public class IdInfoCheckRequest {


    /**
     * fail takes both a code and a message. Transport errors pass "" as the code, while server
     * replies pass their own responseCode.
     */
    public interface IdInfoCheckCallback {

        /**
         * 请求成功回调
         */
        void success();

        /**
         * 请求失败回调
         * @param exceptionCode 错误码
         * @param exceptionMsg 失败信息
         */
        void fail(String exceptionCode, String exceptionMsg);
    }

    /**
     * 身份信息更改验证请求
     * @param callback   请求回调
     * @param uomBean     uom封装信息
     */

    public void checkIdInfo(final IdInfoCheckCallback callback, Activity activity, UomBean uomBean){
        // The resulting URL is the trade base URL +
        // "safe/changeIDInfoCheck?service=changeIDInfoCheck", so the service name sits in the
        // query string even though the method is POST.
        StringBuffer buffer = new StringBuffer(Environment_Config.getInstance().getFTIS2Url(true, Environment_Config.FTIS2ServerName.trade));
        buffer.append("safe/").append("changeIDInfoCheck" + "?");
        buffer.append("service=changeIDInfoCheck");


        PrimaryRealNameRequest request = new PrimaryRealNameRequest(activity, Request.Method.POST, buffer.toString(), null,
                new Response.Listener<NetworkBean>() {
                    @Override
                    public void onResponse(NetworkBean response) {
                        if (response == null) {
                            return;
                        }

                        BaseResponse baseResponse = new BaseResponse(response.result);
                        // Only responseCode "0000" counts as success. Any other code, null
                        // included, goes to fail with the code and message that BaseResponse read.
                        if ("0000".equals(baseResponse.responseCode)) {
                            callback.success();
                        } else {
                            callback.fail(baseResponse.responseCode, baseResponse.responseMsg);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.fail("", VolleyErrorHelper.getMessage(error));
            }
        });
        request.setUomObject(uomBean);
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }
}
