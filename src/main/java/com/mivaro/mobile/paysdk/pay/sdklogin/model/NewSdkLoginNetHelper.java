/*
 * Sends the SDK's login-related requests to endpoints under a configured service URL: sending an
 * SMS login code, password or SMS-code login that returns the cashier, binding without a password,
 * and a risk check before login. sendNetRequest picks one private builder by request code. Each
 * builder assembles a JSON string from bundle values and inherited maps, symmetrically encrypts
 * and URL-encodes it into a POST parameter map, and queues a CashierBeanRequest without caching.
 * Responses go to the observer from the inherited getRequestObserver, and failures go to one of
 * two error listeners. Only the risk-check listener passes errors back to the caller's listener.
 */
package com.mivaro.mobile.paysdk.pay.sdklogin.model;

import android.os.Bundle;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.epa.kits.utils.ToastUtil;
import com.mivaro.mobile.paysdk.kernel.utils.JsonUtils;
import com.mivaro.mobile.paysdk.kernel.utils.LogUtils;
import com.mivaro.mobile.paysdk.kernel.utils.SdkEncrypt;
import com.mivaro.mobile.paysdk.kernel.utils.net.NeedLogonError;
import com.mivaro.mobile.paysdk.kernel.utils.net.NetDataListener;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyErrorHelper;
import com.mivaro.mobile.paysdk.kernel.utils.net.VolleyRequestController;
import com.mivaro.mobile.paysdk.kernel.utils.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.pay.common.Strs;
import com.mivaro.mobile.paysdk.pay.common.net.CashierBeanRequest;
import com.mivaro.mobile.paysdk.pay.common.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.config.ConfigNetwork;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * T is the response class passed through to getRequestObserver; the requests themselves always
 * carry CashierBean results to the listener.
 */
public class NewSdkLoginNetHelper<T> extends SdkNetDataHelperBuilder<T> {
    /**
     * Checked by every PatchProxy.proxy call in this class; when a patch reports isSupported, the
     * patched code replaces the method body and the method returns at once.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = NewSdkLoginNetHelper.class.getSimpleName();

    /**
     * Read once when the class is loaded, so later changes to ConfigNetwork's sdkServiceUrl are
     * not seen by this helper; each endpoint path is appended directly to it.
     */
    private static final String sdkServiceUrl = ConfigNetwork.getInstance().sdkServiceUrl;

    @Override
    public void sendNetRequest(Bundle bundle, int totalCode, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        // The boxed arguments and their parameter types are handed to the patch proxy so a patch
        // can run instead of the dispatch below.
        if (PatchProxy.proxy(new Object[]{bundle, new Integer(totalCode), callbackListener, clazz}, this, changeQuickRedirect, false, 22345, new Class[]{Bundle.class, Integer.TYPE, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both login codes share sdkLoginCashier and differ only in the isPwd flag, while the
        // SMS-code request and the bind request read fewer or no bundle values.
        switch (totalCode) {
            case Strs.NETHELP_LOGIN_SENDSMS_CODE:
                sdkGetPhoneCode(bundle, callbackListener, clazz);
                break;
            case Strs.NETHELP_PHONECODE_LOGIN_CODE:
                sdkLoginCashier(bundle, false, callbackListener, clazz);
                break;
            case Strs.NETHELP_LOGIN_NEW_BIND_CODE:
                sdkBindAccount(callbackListener, clazz);
                break;
            case Strs.NETHELP_PWD_LOGIN_CODE:
                sdkLoginCashier(bundle, true, callbackListener, clazz);
                break;
            case Strs.NETHELP_LOGIN_RISKCONTROL_CODE:
                sdkRiskControl(bundle, callbackListener, clazz);
                break;
            // An unrecognised code sends nothing and never calls the listener.
            default:
                break;
        }
    }

    @Override
    public void sendNetRequestWithErrorListener(Bundle bundle, int module, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz) {
    }

    @Override
    public String sendNetRequestWithErrorListenerBySn(Bundle bundle, int module, NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorCallListener, Class<T> clazz) {
        return null;
    }

    /**
     * 登录并获取收银台，isPwd 为 true 时使用密码登录，否则使用验证码登录
     */
    private void sdkLoginCashier(Bundle bundle, boolean isPwd, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        // The boolean is boxed as a Byte of 1 or 0 because the proxy takes an Object array.
        if (PatchProxy.proxy(new Object[]{bundle, new Byte(isPwd ? (byte) 1 : 0), callbackListener, clazz}, this, changeQuickRedirect, false, 22346, new Class[]{Bundle.class, Boolean.TYPE, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }

        // The trailing "?" adds no query string; all parameters travel in the POST body built
        // below.
        String url = sdkServiceUrl + "showNewCashier/loginAndShowNewCashier.do?";
        StringBuilder paramBuilder = new StringBuilder();
        // The JSON is assembled by hand, so each fragment must be separated by exactly one comma
        // in this order. For a password login the top level is {deviceInfo, platformType "02",
        // riskCtlInfo, platformInfo, authInfo}.
        paramBuilder.append("{");
        paramBuilder.append(JsonUtils.buildJsonParamByMapObject(deviceInfoMap(), "deviceInfo"));
        paramBuilder.append(",");
        paramBuilder.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        paramBuilder.append(",");
        paramBuilder.append(JsonUtils.buildJsonParamByMapObject(riskCtlInfoMap(), "riskCtlInfo"));
        paramBuilder.append(",");
        paramBuilder.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(bundle), "platformInfo"));

        // authInfo always carries the same five keys; the unused credential is sent as an empty
        // string rather than left out.
        Map<String, Object> requestParamMap = new HashMap<>();
        requestParamMap.put("orderInfo", "");
        requestParamMap.put("memberID", bundle.getString("memberID"));
        // Password login: loginPWD comes from the bundle, code is empty and loginType is "0".
        if (isPwd) {
            requestParamMap.put("loginPWD", bundle.getString("loginPWD"));
            requestParamMap.put("code", "");
            requestParamMap.put("loginType", "0");
        } else {
            requestParamMap.put("loginPWD", "");
            requestParamMap.put("code", bundle.getString("code"));
            requestParamMap.put("loginType", "1");
        }
        paramBuilder.append(",");
        paramBuilder.append(JsonUtils.buildJsonParamByMapObject(requestParamMap, "authInfo"));

        paramBuilder.append("}");
        // 参数中含登录密码或验证码，不写入日志
        LogUtils.d(TAG, "sdkLoginCashier request");
        // If encryption or construction throws, only the exception message is logged and request
        // keeps its null value when it reaches the queue call.
        CashierBeanRequest request = null;
        try {
            String params = paramBuilder.toString();
            Map<String, String> paramData = new HashMap();
            // The whole JSON string is symmetrically encrypted, then URL-encoded as UTF-8, and
            // getSymMap fills paramData with the fields the request will post.
            SdkEncrypt.getSymMap(paramData, URLEncoder.encode(SdkEncrypt.symEncrypt(params), "UTF-8"));
            // handlerErrorListener hides the progress view and shows a toast but never calls
            // callbackListener, so the caller hears only about successful responses.
            request = new CashierBeanRequest(Request.Method.POST, url, paramData, getRequestObserver(callbackListener, clazz), handlerErrorListener());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // Passing this as the second argument ties the queued request to this helper; the caching
        // is turned off, so each call goes to the server.
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 发送登录短信验证码
     */
    private void sdkGetPhoneCode(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, clazz}, this, changeQuickRedirect, false, 22347, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }

        // The body holds only the userAlias taken from the bundle, for example {"userAlias":
        // value} before encryption.
        String url = sdkServiceUrl + "user/sendLoginPhoneCode.do?";
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("{");
        paramBuilder.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("userAlias"), "userAlias"));
        paramBuilder.append("}");
        // Unlike the login request, this payload holds no secret and is logged in full before
        // encryption.
        LogUtils.d(TAG, "sdkGetPhoneCode request param:" + paramBuilder.toString());
        CashierBeanRequest request = null;
        try {
            String params = paramBuilder.toString();
            Map<String, String> paramData = new HashMap();
            SdkEncrypt.getSymMap(paramData, URLEncoder.encode(SdkEncrypt.symEncrypt(params), "UTF-8"));
            request = new CashierBeanRequest(Request.Method.POST, url, paramData, getRequestObserver(callbackListener, clazz), handlerErrorListener());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 免密绑定账户
     */
    private void sdkBindAccount(NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{callbackListener, clazz}, this, changeQuickRedirect, false, 22348, new Class[]{NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }

        // The body is an empty JSON object; the server identifies the account without any bundle
        // values.
        String url = sdkServiceUrl + "user/sdkBindEppUserWithoutPwd.do?";
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("{");
        paramBuilder.append("}");
        LogUtils.d(TAG, "sdkBindAccount request param:" + paramBuilder.toString());
        CashierBeanRequest request = null;
        try {
            String params = paramBuilder.toString();
            Map<String, String> paramData = new HashMap();
            SdkEncrypt.getSymMap(paramData, URLEncoder.encode(SdkEncrypt.symEncrypt(params), "UTF-8"));
            request = new CashierBeanRequest(Request.Method.POST, url, paramData, getRequestObserver(callbackListener, clazz), handlerErrorListener());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 登录前风控校验
     */
    private void sdkRiskControl(Bundle bundle, NetDataListener<CashierBean> callbackListener, Class<T> clazz) {
        if (PatchProxy.proxy(new Object[]{bundle, callbackListener, clazz}, this, changeQuickRedirect, false, 22349, new Class[]{Bundle.class, NetDataListener.class, Class.class}, Void.TYPE).isSupported) {
            return;
        }

        // Shares deviceInfo, platformType and platformInfo with the login request, adds
        // eppAccountName from the bundle, and carries no credentials.
        String url = sdkServiceUrl + "loginRisk/riskControlBeforeLogin.do?";
        StringBuilder paramBuilder = new StringBuilder();
        paramBuilder.append("{");
        paramBuilder.append(JsonUtils.buildJsonParamByMapObject(deviceInfoMap(), "deviceInfo"));
        paramBuilder.append(",");
        paramBuilder.append(JsonUtils.buildJsonParamByStrObject("02", "platformType"));
        paramBuilder.append(",");
        paramBuilder.append(JsonUtils.buildJsonParamByStrObject(bundle.getString("eppAccountName"), "eppAccountName"));
        paramBuilder.append(",");
        paramBuilder.append(JsonUtils.buildJsonParamByStrObject(riskCtlInfoMap(), "riskCtlInfo"));
        paramBuilder.append(",");
        paramBuilder.append(JsonUtils.buildJsonParamByMapObject(platFormInfoMap(bundle), "platformInfo"));
        paramBuilder.append("}");
        LogUtils.d(TAG, "sdkRiskControl request param:" + paramBuilder.toString());
        CashierBeanRequest request = null;
        try {
            String params = paramBuilder.toString();
            Map<String, String> paramData = new HashMap();
            SdkEncrypt.getSymMap(paramData, URLEncoder.encode(SdkEncrypt.symEncrypt(params), "UTF-8"));
            // This is the only request that uses handlerCallBackErrorListener, so its failures
            // reach callbackListener as a CashierBean with the error set.
            request = new CashierBeanRequest(Request.Method.POST, url, paramData, getRequestObserver(callbackListener, clazz), handlerCallBackErrorListener(callbackListener));
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        VolleyRequestController.getInstance().addToRequestQueueWithoutCache(request, this);
    }

    /**
     * 错误处理：提示错误并回调监听器
     */
    private Response.ErrorListener handlerCallBackErrorListener(final NetDataListener<CashierBean> callbackListener) {
        // When a patch handles the call, its result is returned as the listener instead of the one
        // built here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{callbackListener}, this, changeQuickRedirect, false, 22350, new Class[]{NetDataListener.class}, Response.ErrorListener.class);
        if (result.isSupported) {
            return (Response.ErrorListener) result.result;
        }
        // The listener captures callbackListener, so the same listener instance receives both the
        // success and the error of the request it is built for.
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22352, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }

                // 重新定制errorListener
                if (error instanceof NeedLogonError) {
                    // A NeedLogonError is only logged: no toast and no callback are produced for
                    // it.
                    LogUtils.d(TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
                // For any other error a new CashierBean carries the VolleyError to onUpdate, so
                // the caller must check the bean for an error; a null listener only gets the
                // toast.
                if (callbackListener != null && !(error instanceof NeedLogonError)) {
                    CashierBean bean = new CashierBean();
                    bean.setError(error);
                    callbackListener.onUpdate(bean);
                }

            }
        };
        return mErrorListener;
    }

    /**
     * 错误处理：关闭进度框并提示错误
     */
    private Response.ErrorListener handlerErrorListener() {
        // Builds a fresh listener on each call; a patch may supply the listener instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22351, new Class[0], Response.ErrorListener.class);
        if (result.isSupported) {
            return (Response.ErrorListener) result.result;
        }
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(VolleyError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 22353, new Class[]{VolleyError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 重新定制errorListener
                ProgressView.getInstance().dismissProgress();
                // The progress view is dismissed for every error, including NeedLogonError, before
                // choosing between a log line and a toast.
                if (error instanceof NeedLogonError) {
                    LogUtils.d(TAG, "NeedLogonError:" + error.getMessage());
                } else {
                    ToastUtil.showMessage(VolleyErrorHelper.getMessage(error));
                }
            }
        };
        return mErrorListener;
    }
}
