/*
 * Sends the abandon-password-change record to the server and passes the reply on to a
 * PasswordActionCallBackListener. The operation token and operationType "0" are put into a JSON
 * map. That JSON is symmetrically encrypted by SdkEncrypt into the POST parameters and posted
 * through the shared Volley queue to the recordOperation endpoint under sdkServiceUrl.
 * setPasswordCallBack has to be called before sending, because the response listener calls the
 * stored callback directly.
 */
package com.mivaro.mobile.paysdk.kernel.password.change_guide;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.paysdk.kernel.R;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.password.manager.PasswordActionCallBackListener;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.ResUtil;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;

import java.util.HashMap;
import java.util.Map;

public class PayPwdChangeGuideHelper extends NetDataHelper {
    private static final String TAG = "PayPwdChangeGuideHelper";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set through setPasswordCallBack and read by passWordListener when the reply arrives.
     */
    public PasswordActionCallBackListener passwordCallBackInter;

    /**
     * 放弃修改密码
     */
    public void sendAbandonChangePwdNetRequest(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 18382, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        Bundle bundle1 = bundle;
        String url = ConfigNetwork.getInstance().sdkServiceUrl;
        Map<String, String> sendMap = new HashMap<>();
        // Bundle.getString returns null when the key is absent.
        sendMap.put("operationTokenNo", bundle1.getString("operationTokenNo"));
        sendMap.put("operationType", "0");
        String jsonStr = JSON.toJSONString(sendMap);
        LogUtils.d(TAG, "sendAbandonChangePwdNetRequest param:" + jsonStr.toString());
        Map<String, String> paramData = new HashMap<>();
        // paramData starts empty and is passed to getSymMap together with the encrypted JSON, then
        // used as the request parameters. So the plain JSON is only logged, and only what
        // getSymMap adds reaches the server.
        SdkEncrypt.getSymMap(paramData, SdkEncrypt.symEncrypt(jsonStr, 0));
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, url + "record/recordOperation.do?", paramData, passWordListener, null);
        VolleyRequestController.getInstance().addToRequestQueue(cashierBeanRequest);
    }


    private Response.Listener<CashierBean> passWordListener = new Response.Listener<CashierBean>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onResponse(CashierBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 18383, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // "0000" is the success code; for any other code the server's response message
                // goes to onError.
                if ("0000".equals(bean.getResponseCode())) {
                    passwordCallBackInter.onSuccess();
                } else {
                    passwordCallBackInter.onError(bean.getResponseMsg());
                }
            } catch (Exception e) {
                passwordCallBackInter.onError(ResUtil.getString(R.string.paysdk_request_fail));
            }
        }
    };

    public void setPasswordCallBack(PasswordActionCallBackListener callBackListener) {
        this.passwordCallBackInter = callBackListener;
    }

}
