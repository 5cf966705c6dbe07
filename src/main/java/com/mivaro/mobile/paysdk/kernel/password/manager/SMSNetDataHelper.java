/*
 * Sends the two requests of the SMS verification flow to the sdkResetPwd endpoints. The first asks
 * for a verification code. The second checks the card, certificate number and SMS code together.
 * Each call serializes its parameters to JSON with fastjson and encrypts that text with
 * SdkEncrypt.symEncrypt. SdkEncrypt.getSymMap then builds the form map, and a POST
 * CashierBeanRequest is queued on the shared VolleyRequestController. sendListener or
 * validateListener wraps the reply's original JSON in a FindPayPwdMethodBean and hands it to the
 * NetDataListener the caller set, so the listener must be set before the reply arrives or the
 * result is dropped silently.
 */
package com.mivaro.mobile.paysdk.kernel.password.manager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.password.model.FindPayPwdMethodBean;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;

import java.util.HashMap;
import java.util.Map;

public class SMSNetDataHelper extends NetDataHelper {
    /**
     * Hook that PatchProxy.proxy reads in this class's methods; when a patch placed here reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 发送验证码监听
     */
    private NetDataListener<FindPayPwdMethodBean> sendSmsListener = null;

    /**
     * 短信验证功能的监听
     */
    private NetDataListener<FindPayPwdMethodBean> validateSMSlistener = null;

    /**
     * Replaces any earlier listener; whichever one is held when the reply arrives is the one
     * called, and null means the reply is ignored.
     */
    public void setSendSmsListener(NetDataListener<FindPayPwdMethodBean> sendSmsListener) {
        this.sendSmsListener = sendSmsListener;
    }

    /**
     * Same rule as setSendSmsListener, for the reply to sendSMSValidate.
     */
    public void setValidateSMSlistener(NetDataListener<FindPayPwdMethodBean> validateSMSlistener) {
        this.validateSMSlistener = validateSMSlistener;
    }

    /**
     * 获取短信验证码
     */
    public void getSmsCode(){
        // If a patch takes over this call, no request is sent at all.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StringBuilder url = new StringBuilder();
        // Read from the ConfigNetwork singleton at call time, so a changed sdkServiceUrl applies
        // from the next request on.
        url.append(ConfigNetwork.getInstance().sdkServiceUrl).
                append("sdkResetPwd/sendValidateSMS.do?");

        Map<String, String> params = new HashMap<>();
        // No parameters are sent: the empty map serializes to "{}", and that text is what gets
        // encrypted.
        final String paramStr = JSON.toJSONString(params);

        final Map<String, String> paramData = new HashMap<>();
        // Argument 0 is the same one sendSMSValidate passes here and FindPayPwdMethodBean passes
        // to symDecrypt on the reply.
        final String pbeParam = SdkEncrypt.symEncrypt(paramStr, 0);

        // paramData is then used as the request's form map, so the body carries only what
        // getSymMap puts into it, never the plain JSON.
        SdkEncrypt.getSymMap(paramData, pbeParam);

        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, url.toString(), paramData,
                sendListener, this);
        // Queued asynchronously; the method returns before any reply, and the result reaches
        // sendSmsListener through sendListener later.
        VolleyRequestController.getInstance().addToRequestQueue(cashierBeanRequest);
    }

    /**
     * 发送短信验证
     * @param cardNo 卡号
     * @param payOrderId 核心交易Id
     * @param certNO 证书编号
     * @param msgCode 短信验证码
     * @param merchantIds 商户外部订单号数组
     */
    public void sendSMSValidate(String cardNo,String payOrderId,String certNO,String msgCode,String[] merchantIds){
        // If a patch takes over this call, no request is sent.
        if (PatchProxy.proxy(new Object[]{cardNo, payOrderId, certNO, msgCode, merchantIds}, this, changeQuickRedirect, false, 18424, new Class[]{String.class, String.class, String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder url = new StringBuilder();
        url.append(ConfigNetwork.getInstance().sdkServiceUrl).
                append("sdkResetPwd/validateCertNoAndSMS.do?");

        // Values are Object so that the merchantIds array serializes as a JSON array, e.g.
        // {"A","B"} becomes "merchantOrderIds":["A","B"]. Note the key names: certNO goes out as
        // certNo and msgCode as smsCode.
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", cardNo);
        params.put("payOrderId", payOrderId);
        params.put("certNo", certNO);
        params.put("smsCode", msgCode);
        params.put("merchantOrderIds", merchantIds);

        // Under fastjson's default settings a null argument is left out of this JSON rather than
        // written as null.
        final String paramStr = JSON.toJSONString(params);

        final Map<String, String> paramData = new HashMap<>();
        final String pbeParam = SdkEncrypt.symEncrypt(paramStr, 0);

        SdkEncrypt.getSymMap(paramData, pbeParam);

        // Same request shape as getSmsCode, but the reply goes to validateListener.
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, url.toString(), paramData,
                validateListener, this);
        VolleyRequestController.getInstance().addToRequestQueue(cashierBeanRequest);
    }

    /**
     * 发送验证码回调
     */
    private Response.Listener<CashierBean> sendListener = new Response.Listener<CashierBean>() {
        // Each anonymous listener has its own static hook, separate from the outer class's.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18425, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null reply is ignored and no listener is told.
            if (null == response) {
                return;
            }
            if (sendSmsListener != null) {
                // A new bean is built for each reply; a JSONException during parsing is only
                // logged inside BasicModel, so the listener can receive a bean with fields still
                // unset.
                FindPayPwdMethodBean findPayPwdMethodBean = new FindPayPwdMethodBean(response.getOriginalJson());
                sendSmsListener.onUpdate(findPayPwdMethodBean);
            }
        }
    };

    /**
     * 短信验证回调
     */
    private Response.Listener<CashierBean> validateListener = new Response.Listener<CashierBean>() {
        // Own patch hook for this listener, separate from sendListener's.
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18426, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null reply is ignored, as in sendListener.
            if (null == response) {
                return;
            }
            if (validateSMSlistener != null) {
                // The listener is read at reply time, so one set after sendSMSValidate but before
                // the reply still receives it.
                FindPayPwdMethodBean findPayPwdMethodBean = new FindPayPwdMethodBean(response.getOriginalJson());
                validateSMSlistener.onUpdate(findPayPwdMethodBean);
            }
        }
    };
}
