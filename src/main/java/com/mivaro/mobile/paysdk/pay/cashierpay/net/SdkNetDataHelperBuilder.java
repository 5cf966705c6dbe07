/*
 * Base for the pay SDK's request helpers. It declares the three send entry points that subclasses
 * implement and supplies shared pieces they add to hand-built JSON bodies and to responses.
 * executeIfaaPayParam and addLocalLeadSwitch only append comma-prefixed fields, so callers must
 * run them after at least one field is written and before the closing brace. getRequestObserver
 * builds the Volley success listener that parses the reply JSON into the subclass's type T, stores
 * it on the CashierBean and passes that bean to the caller.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.mivaro.mobile.paysdk.kernel.config.KernelConfig;
import com.mivaro.mobile.paysdk.kernel.utils.IfaaSdkHelper;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.CashierApplication;
import com.mivaro.mobile.paysdk.pay.common.utils.SdkPreferenceUtil;

import java.util.UUID;

/**
 * Subclasses pass their Class<T> through each send method to getRequestObserver so the reply is
 * parsed into the right model.
 */
public abstract class SdkNetDataHelperBuilder<T> extends NetDataHelper {

    public abstract void sendNetRequest(Bundle params, int flag, NetDataListener<CashierBean> callbackListener, Class<T> clazz);

    public abstract String sendNetRequestWithErrorListenerBySn(Bundle params, int flag, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz);

    public abstract void sendNetRequestWithErrorListener(Bundle params, int flag, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz);


    /**
     * ifaa设备信息
     */
    public void executeIfaaPayParam(Bundle params, StringBuilder jsonBuilder) {
        // All four IFAA fields are added together or not at all, depending only on whether params
        // holds a non-null ifaaMessage.
        if (params.getString("ifaaMessage") != null) {
            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(params.getString("ifaaMessage"), "ifaaMessage"));

            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(IfaaSdkHelper.getIfaaDeviceIdByType(1), "ifaaDeviceId"));

            jsonBuilder.append(",");
            // ifaaOutBizNo is a new random UUID on each call, so two bodies built from the same
            // params carry different values.
            jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(UUID.randomUUID().toString(), "ifaaOutBizNo"));

            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(KernelConfig.IFAA_VERSION, "ifaaVersion"));
        }
    }

    /**
     * 添加本地流导开关
     */
    public void addLocalLeadSwitch(StringBuilder jsonBuilder) {

        // Each guide flag is read from preferences, defaults to false and is sent as "1" only when
        // on; a switch that is off leaves its key out.
        if(SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "fingerPaySwitch",false)){
            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByStrObject("1", "fingerprintGuide"));
        }
        if(SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "flashingPaySwitch",false)){
            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByStrObject("1", "jotpayGuide"));
        }
        if(SdkPreferenceUtil.getBoolean(CashierApplication.getInstance(), "fastPaySwitch",false)){
            jsonBuilder.append(",");
            jsonBuilder.append(JsonUtils.buildJsonParamByStrObject("1", "singleclickpayGuide"));
        }
        // singleClickPayLaterCount is always appended and is 0 when the preference was never set.
        jsonBuilder.append(",");
        jsonBuilder.append(JsonUtils.buildJsonParamByStrObject(SdkPreferenceUtil.getInt(CashierApplication.getInstance(), "fastPayNoAskCount",0), "singleClickPayLaterCount"));
    }


    public Response.Listener<CashierBean> getRequestObserver(final NetDataListener<CashierBean> callbackListener,
                                                             final Class<T> clazz) {
        Response.Listener<CashierBean> requestObserver = new Response.Listener<CashierBean>() {
            @Override
            public void onResponse(CashierBean responseBean) {
                if (callbackListener != null) {
                    // With a listener present, a null bean is reported as onUpdate(null).
                    if (responseBean == null) {
                        callbackListener.onUpdate(null);
                        return;
                    }
                    if (responseBean.getJsonObject() != null) {
                        LogUtils.i("volley", "request\u3000observer  :" + responseBean.getJsonObject().toString());
                        try {
                            // The bean's JSON object is turned into a string and parsed into
                            // clazz; the typed result is stored back on the same bean, so the
                            // caller reads it from the bean it is given.
                            T responseData = JSON.parseObject(responseBean.getJsonObject().toString(), clazz);
                            responseBean.setResponseData(responseData);
                        } catch (Exception e) {
                            LogUtils.i("volley", "error\u3000observer  :" + e.toString());
                            // Any parse failure is reported as onUpdate(null), the same signal as
                            // a null response.
                            callbackListener.onUpdate(null);
                            return;
                        }
                        if (callbackListener != null) {
                            callbackListener.onUpdate(responseBean);
                        }
                    }
                }
            }
        };
        return requestObserver;
    }
}
