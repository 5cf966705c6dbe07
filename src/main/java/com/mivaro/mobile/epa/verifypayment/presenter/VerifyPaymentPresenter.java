/*
 * Sends the payment-password check and routes the reply to the view. verifyPayment hashes the
 * password with MD5 and builds the URL from the parameters via VpParamUtils.buildUrl. It queues a
 * NetworkBeanRequest and keeps it in mRequest so stop can cancel it. onAnalyzeData turns the
 * response code 0000 into a success bean and any other code into a failure carrying the server's
 * code and message. A transport error reports an empty code with a fixed connection message.
 */
package com.mivaro.mobile.epa.verifypayment.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.NetworkKits.net.NetworkBeanRequest;
import com.mivaro.mobile.epa.NetworkKits.net.VolleyRequestController;
import com.mivaro.mobile.epa.NetworkKits.net.basic.EpaEncrypt;
import com.mivaro.mobile.epa.NetworkKits.net.basic.NetworkBean;
import com.mivaro.mobile.epa.kits.common.Environment_Config;
import com.mivaro.mobile.epa.kits.utils.LogUtils;
import com.mivaro.mobile.epa.verifypayment.contract.VerifyPaymentStatusContract;
import com.mivaro.mobile.epa.verifypayment.model.VpBasicBean;
import com.mivaro.mobile.epa.verifypayment.model.VpVerifyBean;
import com.mivaro.mobile.epa.verifypayment.net.RequestParams;
import com.mivaro.mobile.epa.verifypayment.util.VpParamUtils;

/**
 * 验证支付密码
 */
public class VerifyPaymentPresenter implements VerifyPaymentStatusContract.IPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;  //热修复
    /**
     * Holds only the latest request; a second verifyPayment replaces it, so stop cancels only the
     * newest one.
     */
    private NetworkBeanRequest mRequest;
    private VerifyPaymentStatusContract.IView iView;
    /**
     * Evaluated once when the presenter is created, from the environment's server base plus the
     * fixed path.
     */
    private String verifyPaymentUrl = Environment_Config.getInstance()
            .getFTIS2Url(true, Environment_Config.FTIS2ServerName.basic) + "paymentPwd/verifyPaymentPwd";

    public VerifyPaymentPresenter(VerifyPaymentStatusContract.IView iView) {
        this.iView = iView;
    }


    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips requests that are already cancelled; a null mRequest means verifyPayment has not
        // run.
        if (mRequest != null && !mRequest.isCanceled()) {
            mRequest.cancel();
        }
    }

    @Override
    public void verifyPayment(String pwd, String scene, String action) {

        if (PatchProxy.proxy(new Object[]{pwd, scene, action}, this, changeQuickRedirect, false, 17586, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        RequestParams params = new RequestParams();
        // pwdType 1 and the MD5 of the password are sent, not the plain password; put returns the
        // same params object, so the chain builds one parameter set.
        String url = VpParamUtils.buildUrl(verifyPaymentUrl,
                params.put("pwdType", "1").put("passWord", EpaEncrypt.getMD5Str(pwd)).put("scene", scene).put("action", action));

        LogUtils.d("apricot url = ", verifyPaymentUrl);
        mRequest = new NetworkBeanRequest(url, new Response.Listener<NetworkBean>() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(NetworkBean netBean) {

                if (PatchProxy.proxy(new Object[]{netBean}, this, changeQuickRedirect, false, 17588, new Class[]{NetworkBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                VerifyPaymentPresenter.this.onAnalyzeData(netBean, VerifyPaymentPresenter.this.iView);
            }
        }, new Response.ErrorListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 17589, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                LogUtils.d("onErrorResponse:" + error.toString());
                VerifyPaymentPresenter.this.iView.onVerifyRequestFailure("", "无法连接到服务器,请检查你的网络或稍后重试！");

            }
        });
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(mRequest, this);
    }

    private void onAnalyzeData(NetworkBean netBean, VerifyPaymentStatusContract.IView iView) {

        if (PatchProxy.proxy(new Object[]{netBean, iView}, this, changeQuickRedirect, false, 17587, new Class[]{NetworkBean.class, VerifyPaymentStatusContract.IView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing view or a null reply is only logged, so the caller gets no callback in those
        // cases.
        if (iView == null) {
            LogUtils.e("onErrorResponse: No correct callback!");
        } else if (netBean == null) {
            LogUtils.e("onErrorResponse: No correct response!");
        } else {
            VpBasicBean vpBasicBean = new VpBasicBean(netBean.result);
            // Success needs the exact string 0000; a null code, e.g. from a reply with none of the
            // code keys, falls to the failure branch with null arguments.
            if ("0000".equals(vpBasicBean.getResponseCode())) {
                // The bean is built from the same JSON the code was read from, so the token, scene
                // and action come from this reply.
                iView.onVerifyRequestSuccess(new VpVerifyBean(vpBasicBean.getJSONObjectData()));

            } else {
                iView.onVerifyRequestFailure(vpBasicBean.getResponseCode(), vpBasicBean.getResponseMsg());
            }
        }
    }

}
