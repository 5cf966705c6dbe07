/*
 * Queries protocol URLs through two encrypted POST paths. sendNetRequestWithErrorListener sends
 * order, device, risk and platform data plus a client key, public-key encrypted, to
 * frontCashier/queryLoanProtocolUrl.do and reports failures to the caller's listener.
 * sendNetRequest acts only for Strs.NETHELP_LOAN_PROTOCOL: it sends a userNo-only body,
 * symmetrically encrypted, to loanPay/queryLoanProtocolUrl.do. Its errors go to a listener built
 * here, which dismisses the shared ProgressView and shows a toast. Both paths queue without cache
 * and route success through getRequestObserver.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.PaySdkInitCoder;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.util.HashMap;
import java.util.Map;

public class SdkProtocolQueNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    public static final String TAG = "SdkProtocolQueNetHelper";
    /**
     * Captured once at class initialization, like the same field in the other helpers.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;

    @Override
    public void sendNetRequest(Bundle requestBundle, int mReqType, NetDataListener<CashierBean> callbackListener,
                               Class<T> requestClazz) {
        // Any other mReqType is ignored with no callback, so the caller must pass this exact code.
        if (mReqType == Strs.NETHELP_LOAN_PROTOCOL) {
            loanProtocolNetRequest(requestBundle, callbackListener, requestClazz);
        }
    }

    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle requestBundle, int mReqType, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> requestClazz) {
        // Sends nothing and returns null.
        return null;
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle requestBundle, int mReqType, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> requestClazz) {
        // Same body layout as the queryPayMode request; only the path differs.
        String url = sdkServiceUrl + "frontCashier/queryLoanProtocolUrl.do?";
        StringBuilder data = new StringBuilder();
        Map<String, Object> authMap = new HashMap<String, Object>();
        data.append("{");
        // A missing "orderInfo" bundle key puts null into authInfo.
        authMap.put("orderInfo", requestBundle.getString("orderInfo"));
        // authInfo
        data.append(JsonUtils.buildJsonParamByMapObject(authMap, "authInfo"));
        // Each "," must precede the next fragment; removing one breaks the JSON object.
        data.append(",");
        data.append(JsonUtils.buildJsonParamByMapObject(deviceInfoNoImeiMap(), "deviceInfo"));
        data.append(",");
        data.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoNoImeiMap(), "riskCtlInfo"));
        data.append(",");
        data.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        // platformInfo
        data.append(",");
        data.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(requestBundle), "platformInfo"));
        // clientKey
        data.append(",");
        // A new random client key is generated per call and sent only inside the encrypted body.
        data.append(JsonUtils.buildJsonParamByStrObject(SdkEncrypt.createRandomPass(), "clientKey"));
        data.append("}");
        // the request body carries the clientKey, so it is not logged
        LogUtils.d(TAG, "sendNetRequestWithErrorListener request param built");
        String params = data.toString();
        Map<String, String> dataMap = new HashMap<String, String>();
        CashierBeanRequest mReq;
        try {
            // If encryption or request construction throws, errorCallListener is called and
            // nothing is queued.
            String rsaParam = PaySdkInitCoder.encryptByPublicKey(params);
            // getAsymMap turns the encrypted text into the form fields posted below.
            PaySdkInitCoder.getAsymMap(dataMap, rsaParam);
            mReq = new CashierBeanRequest(Request.Method.POST, url, dataMap,
                    getRequestObserver(callbackListener, requestClazz),
                    errorCallListener);
        } catch (Exception e) {
            mReq = null;
            LogUtils.e(e.getMessage());
            if (errorCallListener != null) {
                // The failure is reported synchronously, and the return below keeps anything from
                // being queued.
                errorCallListener.onErrorResponse(new VolleyError(e));
            }
            return;
        }
        // Reached only after mReq was built successfully.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mReq, this);
    }

    /**
     * 查询贷款协议接口
     *
     * @param requestBundle
     * @param callbackListener
     * @param requestClazz
     */
    private void loanProtocolNetRequest(Bundle requestBundle, final NetDataListener<CashierBean> callbackListener,
                                        Class<T> requestClazz) {
        // This path uses the loanPay prefix, unlike the frontCashier path above.
        String url = sdkServiceUrl + "loanPay/queryLoanProtocolUrl.do?";
        StringBuilder data = new StringBuilder();
        data.append("{");
        // The body is a one-field JSON object, for example {"userNo":...}, so no comma handling is
        // needed.
        data.append(JsonUtils.buildJsonParamByStrObject(requestBundle.getString("userNo"), "userNo"));
        data.append("}");
        // The whole plain-text body, including userNo, is logged before encryption.
        LogUtils.d(TAG, "loanProtocolNetRequest request param:" + data.toString());
        String params = data.toString();
        Map<String, String> dataMap = new HashMap<String, String>();
        CashierBeanRequest mReq;
        try {
            // 密文请求
            String pbeParam = SdkEncrypt.symEncrypt(params);
            SdkEncrypt.getSymMap(dataMap, pbeParam);
            mReq = new CashierBeanRequest(Request.Method.POST, url, dataMap,
                    getRequestObserver(callbackListener, requestClazz),
                    handlerErrorListener(callbackListener));
        } catch (Exception e) {
            mReq = null;
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mReq, this);
    }

    /**
     * 处理失败监听
     *
     * @param callbackListener
     * @return
     */
    private Response.ErrorListener handlerErrorListener(final NetDataListener<CashierBean> callbackListener) {
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError e) {
                LogUtils.d("mErrorListener");
                // Dismissed before the branch, so the progress view closes for every error type.
                ProgressView.getInstance().dismissProgress();
                // A NeedLogonError is only logged; every other error is shown to the user as the
                // text VolleyErrorHelper derives from it.
                if (e instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + e.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(e));
                }
            }

        };
        return mErrorListener;

    }

}
