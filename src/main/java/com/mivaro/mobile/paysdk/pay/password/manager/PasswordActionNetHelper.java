/*
 * Sends the password registration and openJotPay setting requests for PasswordActionManager and
 * passes the outcome to one PasswordActionCallBackListener. Each send method builds a string map,
 * serializes it to JSON with fastjson, encrypts it through SdkEncrypt, and POSTs the resulting
 * form map with Volley to a path under the configured SDK service URL. Each response code is
 * checked against "0000" to choose onSuccess or onError. setPasswordCallBack must be called before
 * sending, since the response listeners call the callback field without a null check.
 */
package com.mivaro.mobile.paysdk.pay.password.manager;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.password.manager.PasswordActionCallBackListener;
import com.mivaro.mobile.paysdk.kernel.utils.PaySwitchUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.util.HashMap;
import java.util.Map;

public class PasswordActionNetHelper extends NetDataHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by both response listeners; a helper serves one flow at a time, so the latest setter
     * call wins.
     */
    public PasswordActionCallBackListener passwordCallBackInter;

    public void sendPasswordNetRequest(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21841, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base URL comes from the ConfigNetwork singleton at send time, so a config change
        // affects only later requests.
        String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;
        Map<String, String> param = new HashMap<String, String>();
        param.put("payOrderId", bundle.getString("payOrderId"));
        param.put("paymentSimplepwd", bundle.getString("paymentSimplepwd"));
        param.put("uuid", bundle.getString("uuid"));
        // Besides the caller's three bundle values, the payload reports whether the secure
        // keyboard is supported.
        param.put("supportSecurityKeyboard", PaySwitchUtil.getSupportSecurityKeyboard());

        // The JSON text is encrypted as one string, and getSymMap fills paramData from that
        // ciphertext; paramData, not param, is what gets posted.
        String str = JSON.toJSONString(param);
        Map<String, String> paramData = new HashMap<String, String>();
        String params = SdkEncrypt.symEncrypt(str);
        SdkEncrypt.getSymMap(paramData, params);
        // The request's own listener routes success and failure codes, while transport failures go
        // to the shared error listener.
        CashierBeanRequest request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "simpwd/registSimplePwd.do?", paramData, passWordListener, handlerErrorListener());
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }


    /**
     * 闪付登录设置
     */
    public void sendJotPayNetRequest(final Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21842, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;
        Map<String, String> param = new HashMap<String, String>();
        param.put("openJotPay", bundle.getString("openJotPay"));

        String str = JSON.toJSONString(param);
        Map<String, String> paramData = new HashMap<String, String>();
        String params = SdkEncrypt.symEncrypt(str);
        SdkEncrypt.getSymMap(paramData, params);
        CashierBeanRequest request = new CashierBeanRequest(Request.Method.POST, sdkServiceUrl + "user/jotPaySetting.do?", paramData, jotPayListener, handlerErrorListener());
        VolleyRequestController.getInstance().addToRequestQueue(request);
    }

    /**
     * Handles the registration response; a success code calls onSuccess and any other code passes
     * the server message to onError.
     */
    private Response.Listener<CashierBean> passWordListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean cashierBean) {
            if (PatchProxy.proxy(new Object[]{cashierBean}, this, changeQuickRedirect, false, 21844, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // Any exception while reading the bean or running the callback becomes onError with a
            // fixed failure text, so the caller still gets an outcome.
            try {
                if ("0000".equals(cashierBean.getResponseCode())) {
                    passwordCallBackInter.onSuccess();
                } else {
                    passwordCallBackInter.onError(cashierBean.getResponseMsg());
                }
            } catch (Exception e) {
                passwordCallBackInter.onError("开通失败");
            }
        }
    };

    /**
     * Same routing as passWordListener, but without the try block, so an exception here reaches
     * Volley's delivery thread instead of the callback.
     */
    private Response.Listener<CashierBean> jotPayListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean cashierBean) {
            if (PatchProxy.proxy(new Object[]{cashierBean}, this, changeQuickRedirect, false, 21845, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("0000".equals(cashierBean.getResponseCode())) {
                passwordCallBackInter.onSuccess();
            } else {
                passwordCallBackInter.onError(cashierBean.getResponseMsg());
            }

        }
    };

    /**
     * Must run before a send method, because responses read this field as soon as they arrive.
     */
    public void setPasswordCallBack(PasswordActionCallBackListener passwordCallBack) {
        passwordCallBackInter = passwordCallBack;
    }

    /**
     * 请求失败处理handler
     */
    private Response.ErrorListener handlerErrorListener() {
        // A patch may supply the whole listener, which is then returned in place of the one built
        // below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21843, new Class[0], Response.ErrorListener.class);
        if (result.isSupported) {
            return (Response.ErrorListener) result.result;
        }

        // A new listener is built on each call; it never calls passwordCallBackInter, so on a
        // network failure the manager's callbacks do not run and only the spinner and toast are
        // handled here.
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (PatchProxy.proxy(new Object[]{volleyError}, this, changeQuickRedirect, false, 21846, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                ProgressView.getInstance().dismissProgress();
                // A NeedLogonError gets no toast, and only the spinner is dismissed; any other
                // failure shows the message from VolleyErrorHelper.
                if (!(volleyError instanceof NeedLogonError)) {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(volleyError));
                }
            }
        };
        return mErrorListener;
    }
}
