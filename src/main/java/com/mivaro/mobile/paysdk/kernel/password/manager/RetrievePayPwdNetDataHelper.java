/*
 * Sends the requests of the pay-password reset flow: fetching the validation rule, checking a
 * quick-pay card number, resetting the password, and resetting it through
 * comPwdUserResetSimPwd.do. Each send method serialises its parameters to JSON with fastjson,
 * encrypts the JSON with SdkEncrypt.symEncrypt, lets SdkEncrypt.getSymMap fill the form map, and
 * queues a POST CashierBeanRequest on the shared Volley queue. Replies come back through private
 * Response.Listener fields that forward them to the NetDataListener callbacks registered through
 * the setters. A result is dropped if its callback is not registered by the time the reply
 * arrives. merchantOrderIds is read when the first two requests are built, so it must be set
 * before those calls to be sent.
 */
package com.mivaro.mobile.paysdk.kernel.password.manager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.kernel.password.model.FindPayPwdMethodBean;
import com.mivaro.mobile.paysdk.kernel.password.model.SpecialSecurityInfoBean;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Three of the four requests pass this object as their Volley error listener and so use
 * NetDataHelper's error handling; only the validation-rule request supplies its own.
 */
public class RetrievePayPwdNetDataHelper extends NetDataHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Called only by the validation-rule request, on both success and error, to hide a loading
     * indicator.
     */
    private LoadingDismissListener mLoadingDismissListener;
    private NetDataListener<FindPayPwdMethodBean> mFindPayPwdMethodGet = null;
    private NetDataListener<FindPayPwdMethodBean> mQuickCardNoCheck = null;
    private NetDataListener<FindPayPwdMethodBean> mPayPwdReset = null;
    private NetDataListener<CashierBean> mSpecialPayPwdReset = null;
    /**
     * Sent with the validation-rule and quick-card requests only; stays null until
     * setMerchantOrderIds is called.
     */
    private String[] merchantOrderIds = null;

    public void setMerchantOrderIds(String[] merchantOrderIds) {
        this.merchantOrderIds = merchantOrderIds;
    }

    public interface LoadingDismissListener {
        void loadingDismiss();
    }

    public void setLoadingDismissListener(LoadingDismissListener loadingDismissListener) {
        mLoadingDismissListener = loadingDismissListener;
    }

    public void setFindMethodGetListener(NetDataListener<FindPayPwdMethodBean> listener) {
        this.mFindPayPwdMethodGet = listener;
    }

    public void setQuickCardNoCheckListener(NetDataListener<FindPayPwdMethodBean> listener) {
        this.mQuickCardNoCheck = listener;
    }

    public void setRetrievePayPwdListener(NetDataListener<FindPayPwdMethodBean> listener) {
        this.mPayPwdReset = listener;
    }

    public void setSpecialRetrievePayPwdListener(NetDataListener<CashierBean> listener) {
        this.mSpecialPayPwdReset = listener;
    }

    public void sendFindMethodGet(String payOrderId) {
        if (PatchProxy.proxy(new Object[]{payOrderId}, this, changeQuickRedirect, false, 18414, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = ConfigNetwork.getInstance().sdkServiceUrl;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("payOrderId", payOrderId);
        params.put("merchantOrderIds", merchantOrderIds);
        String paramStr = JSON.toJSONString(params);
        Map<String, String> paramData = new HashMap<String, String>();
        // The plain JSON is not what the request carries: symEncrypt encrypts it and getSymMap
        // writes the encrypted form into paramData, which is handed to the request.
        String pbeParamStr = SdkEncrypt.symEncrypt(paramStr, 0);
        SdkEncrypt.getSymMap(paramData, pbeParamStr);
        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, url +
                "sdkResetPwd/getValidateRule.do?", paramData, mFindMethodGetListener, new Response.ErrorListener()

        {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 18418, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The loading indicator is dismissed before anything else; a toast with the Volley
                // error message follows for every error except NeedLogonError.
                if (mLoadingDismissListener != null) {
                    mLoadingDismissListener.loadingDismiss();
                }
                if (!(error instanceof NeedLogonError)) {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
            }
        }

        );
        VolleyRequestController.getInstance().addToRequestQueue(cashierBeanRequest);
    }

    /**
     * A field initializer, so it is already set when sendFindMethodGet builds the request. It
     * dismisses loading before the null check, so this happens even for a null response, and it
     * rewraps the reply as a FindPayPwdMethodBean built from its original JSON.
     */
    private Response.Listener<CashierBean> mFindMethodGetListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18419, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }

            if (mLoadingDismissListener != null) {
                mLoadingDismissListener.loadingDismiss();
            }
            if (response == null) {
                return;
            }
            if (mFindPayPwdMethodGet != null) {
                FindPayPwdMethodBean cashierBean = new FindPayPwdMethodBean(response.getOriginalJson());
                mFindPayPwdMethodGet.onUpdate(cashierBean);
            }

        }
    };

    public void sendQuickCardNoCheck(String cardNo, String payOrderId) {
        if (PatchProxy.proxy(new Object[]{cardNo, payOrderId}, this, changeQuickRedirect, false, 18415, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder url = new StringBuilder();
        url.append(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("sdkResetPwd/validateQuickCard.do?");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cardNo", cardNo);
        params.put("payOrderId", payOrderId);
        params.put("merchantOrderIds", merchantOrderIds);
        String paramStr = JSON.toJSONString(params);
        Map<String, String> paramData = new HashMap<String, String>();
        String pbeParamStr = SdkEncrypt.symEncrypt(paramStr, 0);
        SdkEncrypt.getSymMap(paramData, pbeParamStr);

        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, url.toString(),
                paramData, mQuickCardNoListener, this);
        VolleyRequestController.getInstance().addToRequestQueue(cashierBeanRequest);
    }

    /**
     * Unlike the validation-rule listener, this one does not dismiss loading; a null response or a
     * missing callback drops the result without notice.
     */
    private Response.Listener<CashierBean> mQuickCardNoListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18420, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }

            if (response == null) {
                return;
            }
            if (mQuickCardNoCheck != null) {
                FindPayPwdMethodBean cashierBean = new FindPayPwdMethodBean(response.getOriginalJson());
                mQuickCardNoCheck.onUpdate(cashierBean);
            }

        }
    };

    /**
     * payPwd is sent under the key pwdType, not as a password; only newPwd goes under passWord,
     * and no order ids are included.
     */
    public void resetPayPwd(String newPwd, String payPwd) {
        if (PatchProxy.proxy(new Object[]{newPwd, payPwd}, this, changeQuickRedirect, false, 18416, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder url = new StringBuilder();
        url.append(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("sdkResetPwd/resetPwd.do?");
        Map<String, String> params = new HashMap<String, String>();
        params.put("passWord", newPwd);
        params.put("pwdType", payPwd);
        String paramStr = JSON.toJSONString(params);
        Map<String, String> paramData = new HashMap<String, String>();
        String pbeParamStr = SdkEncrypt.symEncrypt(paramStr, 0);
        SdkEncrypt.getSymMap(paramData, pbeParamStr);

        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, url.toString(),
                paramData, mPayPwdResetListener, this);
        VolleyRequestController.getInstance().addToRequestQueue(cashierBeanRequest);
    }

    /**
     * Follows the quick-card pattern: no loading dismissal, a null response is dropped, and a
     * reply is rewrapped from its original JSON before reaching mPayPwdReset.
     */
    private Response.Listener<CashierBean> mPayPwdResetListener = new Response.Listener<CashierBean>() {
        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18421, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }

            if (response == null) {
                return;
            }
            if (mPayPwdReset != null) {
                FindPayPwdMethodBean cashierBean = new FindPayPwdMethodBean(response.getOriginalJson());
                mPayPwdReset.onUpdate(cashierBean);
            }

        }
    };


    /**
     * 密码重置
     *
     * @param pwd
     */
    public void resetPayPwdFromComm(String pwd) {
        if (PatchProxy.proxy(new Object[]{pwd}, this, changeQuickRedirect, false, 18417, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Sends only the new password, with no pwdType or order ids, and routes the reply to the
        // CashierBean callback instead of a FindPayPwdMethodBean one.
        StringBuilder url = new StringBuilder();
        url.append(ConfigNetwork.getInstance().sdkServiceUrl);
        url.append("sdkResetPwd/comPwdUserResetSimPwd.do?");
        Map<String, String> params = new HashMap<String, String>();
        params.put("passWord", pwd);
        String paramStr = JSON.toJSONString(params);
        Map<String, String> paramData = new HashMap<String, String>();
        String pbeParamStr = SdkEncrypt.symEncrypt(paramStr, 0);
        SdkEncrypt.getSymMap(paramData, pbeParamStr);

        CashierBeanRequest cashierBeanRequest = new CashierBeanRequest(Request.Method.POST, url.toString(),
                paramData, mSpecialPayPwdResetListener, this);
        VolleyRequestController.getInstance().addToRequestQueue(cashierBeanRequest);
    }

    /**
     * Unlike the other listeners, this one reports a null response as onUpdate(null) and passes
     * the CashierBean itself on, with a parsed SpecialSecurityInfoBean attached as its response
     * data.
     */
    private Response.Listener<CashierBean> mSpecialPayPwdResetListener = new Response.Listener<CashierBean>() {

        @Override
        public void onResponse(CashierBean response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 18422, new Class[]{CashierBean.class}, Void.TYPE).isSupported) {
                return;
            }

            // With no callback registered, the reply is neither parsed nor logged.
            if (mSpecialPayPwdReset == null) return;

            if (response == null) {
                mSpecialPayPwdReset.onUpdate(null);
            } else {
                // A reply with a JSON object is parsed into SpecialSecurityInfoBean, and a parse
                // failure reports null just as a missing response does; a reply without one is
                // passed on with no response data set here.
                if (response.getJsonObject() != null) {
                    LogUtils.i("volley", "request　observer  :" + response.getJsonObject().toString());
                    try {
                        //解析特殊密码重置数据
                        SpecialSecurityInfoBean specialSecurityInfoBean = JSON.parseObject(response.getJsonObject().toString(), SpecialSecurityInfoBean.class);
                        //设置bean数据
                        response.setResponseData(specialSecurityInfoBean);
                        //接口回调
                        mSpecialPayPwdReset.onUpdate(response);

                    } catch (Exception e) {
                        LogUtils.i("volley", "error　observer  :" + e.getMessage());
                        mSpecialPayPwdReset.onUpdate(null);
                    }
                } else {
                    mSpecialPayPwdReset.onUpdate(response);
                }
            }
        }
    };
}
