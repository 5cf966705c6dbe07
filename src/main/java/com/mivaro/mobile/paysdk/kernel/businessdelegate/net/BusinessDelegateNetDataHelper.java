/*
 * Builds and queues Volley POST requests for two jobs and hands their results to NetDataListener
 * callbacks. The first sends an encrypted query for an entrust-payment order result. Its listener
 * from getRequestObserver parses the returned JSON into a caller-given class. The second posts one
 * caller-named field to a caller-given URL as an uncached form request and passes the raw string
 * reply on. Both requests go through the shared VolleyRequestController singleton.
 */
package com.mivaro.mobile.paysdk.kernel.businessdelegate.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.trustlogin.net.CommonBeanRequest;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;

import java.util.HashMap;
import java.util.Map;

/**
 * T is the bean type that getRequestObserver parses the query JSON into, so the tClass given to
 * sendQueryResult decides what setResponseData stores.
 */
public class BusinessDelegateNetDataHelper<T> extends NetDataHelper {

    /**
     * 查询（小）委托支付结果
     *
     * @param payOrderId
     * @param queryListener
     */
    public void sendQueryResult(String payOrderId, final NetDataListener<CashierBean> queryListener, Class<T> tClass) {
        StringBuilder url = new StringBuilder();
        url.append(ConfigNetwork.getInstance().sdkServiceUrl);
        // The path is appended to sdkServiceUrl with no separator, so the configured base URL must
        // already end with one.
        url.append("entrustpayresult/entrustPayResult.do?");
        Map<String, Object> map = new HashMap<>();
        map.put("payOrderId", payOrderId);
        // A single-key body: payOrderId P1 becomes {"payOrderId":"P1"}.
        String paramStr = JSON.toJSONString(map);
        // 组装发送的数据
        Map<String, String> paramData = new HashMap<String, String>();
        // paramData is handed empty to getSymMap together with the encrypted text, and only that
        // call can fill it before it becomes the POST parameters.
        String pbeParam = SdkEncrypt.symEncrypt(paramStr, 0);

        SdkEncrypt.getSymMap(paramData, pbeParam);
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(Request.Method.POST,
                url.toString(), paramData, getRequestObserver(queryListener, tClass), this);
        VolleyRequestController.getInstance().addToRequestQueue(cashierBeanRequest);

    }

    /**
     * 发送代收代付密文
     */
    public void sendBankDelegateRequest(String url, String secFieldName, String secFieldValue, final NetDataListener<String> delegateListener) {
        Map<String, String> prMap = new HashMap<>();
        // The field name comes from the caller, so the request carries exactly one parameter.
        prMap.put(secFieldName, secFieldValue);

        CommonBeanRequest request = new CommonBeanRequest(Request.Method.POST,
                url, prMap, getStrRequestObserver(delegateListener),
                handlerErrorListener(delegateListener));
        // The single field is sent as form parameters.
        request.setFormRequest(true);
        // 添加到请求队列
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 代收代付有网络异常时调用
     */
    private Response.ErrorListener handlerErrorListener(final NetDataListener<String> delegateListener) {
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtils.d("mErrorListener");
                // A toast is shown before the listener gets null, so for callers null means a
                // failure already reported to the user.
                ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                if (delegateListener != null) {
                    delegateListener.onUpdate(null);
                }
            }
        };
        return mErrorListener;
    }

    /**
     * 查询代收代付银行返回的结果
     */
    private Response.Listener<String> getStrRequestObserver(final NetDataListener<String> delegateListener) {
        // The body is passed on unparsed, and the listener is left to interpret it.
        Response.Listener<String> requestObserver = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (delegateListener != null) {
                    delegateListener.onUpdate(response);
                }
            }
        };
        return requestObserver;
    }

    /**
     * 查询收银台接口返回的信息
     */
    public Response.Listener<CashierBean> getRequestObserver(final NetDataListener<CashierBean> callbackListener, final Class<T> tClass) {
        Response.Listener<CashierBean> requestObserver = new Response.Listener<CashierBean>() {
            @Override
            public void onResponse(CashierBean cashierBean) {
                if (callbackListener != null) {
                    // A null bean reaches the listener as null, the same signal as a parse failure
                    // below.
                    if (cashierBean == null) {
                        callbackListener.onUpdate(null);
                    } else {
                        if (cashierBean.getJsonObject() != null) {
                            LogUtils.i("volley", "request　observer  :" + cashierBean.getJsonObject().toString());
                            try {
                                // The JSON object is turned back into text and bound to tClass,
                                // and the typed result is stored on the same CashierBean the
                                // listener receives.
                                T javabeab = JSON.parseObject(cashierBean.getJsonObject().toString(), tClass);
                                cashierBean.setResponseData(javabeab);
                            } catch (Exception e) {
                                LogUtils.i("volley", "error　observer  :" + e.toString());
                                // The return keeps the listener from also getting the bean after
                                // it has already received null.
                                callbackListener.onUpdate(null);
                                return;
                            }
                            if (callbackListener != null) {
                                callbackListener.onUpdate(cashierBean);
                            }
                        }
                    }
                }
            }
        };
        return requestObserver;
    }
}
